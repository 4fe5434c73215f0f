package com.tj.sdk;

import android.os.Handler;

import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.unity3d.player.UnityPlayer;

/**
 * Keeps one GDT interstitial loaded, reloading it itself. Create destroys any previous ad, builds
 * a new one and loads it. After a failure it retries in 2 seconds; after a successful load,
 * isReady turns true 500 ms later; after a close the ad is rebuilt. Show displays the ad only when
 * isReady is true. Every message to Unity carries the key from the latest Show call.
 */
class TJInterstitialAD {

    String APPID = "YOUR_GDT_APP_ID";
    String InterstitialPosID = "YOUR_INTERSTITIAL_POS_ID";
    /**
     * Set by Show and appended to every callback message. Load events before the first Show
     * therefore report "null".
     */
    String InterstitialCBKey = null;

    /**
     * Shared by the retry timer and the ready timer. Non-null means a timer is pending, and each
     * timer clears it when it fires.
     */
    Handler waitToLoad = null;
    InterstitialAD interstitial = null;

    /**
     * Cleared by Destroy and Load, and set only by the delayed runnable after onADReceive.
     */
    public boolean isReady = false;

    public TJInterstitialAD(String GameInfo_APPID, String interstitialPosID){
        APPID = GameInfo_APPID;
        InterstitialPosID = interstitialPosID;
        // Loading begins as soon as the wrapper is constructed.
        Create();
    }

    public void Create(){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                // Clears isReady, releases the old ad and cancels pending timers before the
                // replacement is built.
                Destroy();

                interstitial = new InterstitialAD(UnityPlayer.currentActivity, APPID, InterstitialPosID);
                interstitial.setADListener(new AbstractInterstitialADListener() {
                    @Override public void onNoAD(int errorCode) {
                        UnityPlayer.UnitySendMessage("TJSDK","TJGDTUnion_OnADCallBack", "Interstitial|RequestFailed|"+InterstitialCBKey + "|" + errorCode);

                        // 2秒后重新创建并加载广告
                        if(waitToLoad == null){
                            // The null check keeps repeated failures from stacking up retries:
                            // only one recreate is pending at a time.
                            waitToLoad = new Handler();
                            waitToLoad.postDelayed(new Runnable() {
                                @Override public void run() {
                                    waitToLoad = null;
                                    Create();
                                }
                            }, 2000);
                        }
                    }

                    @Override public void onADReceive() {
                        UnityPlayer.UnitySendMessage("TJSDK","TJGDTUnion_OnADCallBack", "Interstitial|RequestSuccess|"+InterstitialCBKey);

                        // Cancels any pending retry and reuses its Handler to schedule the 500 ms
                        // delay before isReady becomes true.
                        if(waitToLoad != null) waitToLoad.removeCallbacksAndMessages(null);
                        else waitToLoad = new Handler();

                        waitToLoad.postDelayed(new Runnable() {
                            @Override public void run() { isReady = true; waitToLoad = null; }
                        }, 500);
                    }

                    @Override public void onADOpened() {super.onADOpened();}
                    @Override public void onADExposure() {super.onADExposure();}
                    @Override public void onADClicked() {super.onADClicked();}

                    @Override public void onADLeftApplication() {super.onADLeftApplication();}
                    @Override public void onADClosed() {
                        UnityPlayer.UnitySendMessage("TJSDK","TJGDTUnion_OnADCallBack", "Interstitial|OnClose|"+InterstitialCBKey);
                        // Rebuilding after each close means the next Show finds a freshly loading
                        // ad.
                        Create();
                    }
                });
                interstitial.loadAD();
            }
        });
    }

    public void Destroy(){
        isReady = false;
        if(interstitial != null) interstitial.destory();
        if(waitToLoad != null) waitToLoad.removeCallbacksAndMessages(null);
    }

    /**
     * Reloads the existing ad in place, or builds one if none exists; either way the ad is not
     * ready until the next receive.
     */
    public void Load(){
        isReady = false;

        if(interstitial != null) interstitial.loadAD();
        else Create();
    }

    /**
     * There are three outcomes. With no ad, it creates one and replies NoAD. When ready, it shows
     * the ad and replies StartShow. Otherwise, for example Show("k1") while loading, it replies
     * "Interstitial|NoAD|k1".
     */
    public void Show(String cbKey) {
        InterstitialCBKey = cbKey;

        if (interstitial == null) {
            Create();
            UnityPlayer.UnitySendMessage("TJSDK","TJGDTUnion_OnADCallBack", "Interstitial|NoAD|"+InterstitialCBKey);
        }
        else if (isReady) {
            interstitial.show();
            UnityPlayer.UnitySendMessage("TJSDK","TJGDTUnion_OnADCallBack", "Interstitial|StartShow|"+InterstitialCBKey);
        }
        else UnityPlayer.UnitySendMessage("TJSDK","TJGDTUnion_OnADCallBack", "Interstitial|NoAD|"+InterstitialCBKey);
    }
}
