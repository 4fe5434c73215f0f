package com.tj.sdk;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.plugin.b;
import com.unity3d.player.UnityPlayer;

/**
 * Unity bridge for Tencent GDT banner and interstitial ads. Init stores the ids, then queues SDK
 * initialisation on the UI thread followed by WaitInit. WaitInit polls every 100 ms until the
 * plugin factory exists, then sets isInit, loads a banner and creates the interstitial wrapper.
 * CreateBannerView separately adds an empty LinearLayout overlay through WindowManager; ShowBanner
 * fills or empties it, and UpdateBannerPos moves it. All results go to
 * "TJSDK"/"TJGDTUnion_OnADCallBack" as pipe-separated strings.
 */
public class TJGDTUnion {

    String APPID = "YOUR_GDT_APP_ID";
    String BannerPosID = "YOUR_BANNER_POS_ID";
    String InterstitialPosID = "YOUR_INTERSTITIAL_POS_ID";

    /**
     * Set only by WaitInit's poll. Until then ShowBanner and ShowInterstitial reply NoAD without
     * touching the SDK.
     */
    boolean isInit = false;

    /**
     * Created lazily inside WaitInit. WaitInit is first reached from a UI-thread runnable, so the
     * Handler binds to the main looper and every poll runs there.
     */
    Handler waitInit = null;
    /**
     * WM and BVG are assigned by CreateBannerView on the UI thread. UpdateBannerPos and ShowBanner
     * depend on them.
     */
    WindowManager WM = null;
    LinearLayout BVG = null;
    BannerView banner = null;
    TJInterstitialAD tjInterstitial;

    public void Init(String GameInfo_APPID, String BannerID, String InterstitialID ) {
        APPID = GameInfo_APPID;
        BannerPosID = BannerID;
        InterstitialPosID = InterstitialID;

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                GDTADManager.getInstance().initWith(UnityPlayer.currentActivity, APPID);
                WaitInit();
            }
        });

        // Called from Init, so the overlay container exists before the first ShowBanner can pass
        // the isInit check.
        CreateBannerView();
    }

    // 每100毫秒检查一次SDK插件是否已加载完成
    void WaitInit(){
        if(waitInit == null)
            waitInit = new Handler();

        // Reschedules itself whenever the plugin manager is null, the factory is null, or the SDK
        // throws b. It keeps polling until ready, with no attempt limit.
        waitInit.postDelayed(new Runnable() {
            @Override public void run() {
                try {
                    if(GDTADManager.getInstance().getPM() != null)
                    {
                        if(GDTADManager.getInstance().getPM().getPOFactory() != null) {
                            isInit = true;
                            CreateBanner();
                            // Built only after the SDK is ready; its constructor starts loading an
                            // ad at once.
                            tjInterstitial = new TJInterstitialAD(APPID, InterstitialPosID);
                        }
                        else
                            WaitInit();
                    }
                    else
                        WaitInit();
                }
                catch (b ex) {
                    WaitInit();
                }
            }
        }, 100);
    }

    void CreateBannerView(){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                BVG = new LinearLayout(UnityPlayer.currentActivity);
                WM = (WindowManager) UnityPlayer.currentActivity.getSystemService(Context.WINDOW_SERVICE);

                WindowManager.LayoutParams mWmParams = new WindowManager.LayoutParams();
                // The window takes no key focus and passes touches outside its bounds to the game
                // window beneath it. It wraps its content and sits at the bottom centre.
                mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                mWmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                mWmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                mWmParams.alpha = 1.0f;
                mWmParams.format = PixelFormat.RGBA_8888;
                mWmParams.gravity = Gravity.CENTER|Gravity.BOTTOM;
                WM.addView(BVG, mWmParams);
            }
        });
    }

    /**
     * Rebuilds the same parameters with only the gravity changed, e.g.
     * Gravity.TOP|Gravity.CENTER_HORIZONTAL moves the overlay to the top. It needs
     * CreateBannerView to have run first.
     */
    public void UpdateBannerPos(int gravity){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                WindowManager.LayoutParams mWmParams = new WindowManager.LayoutParams();
                mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                mWmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                mWmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                mWmParams.alpha = 1.0f;
                mWmParams.format = PixelFormat.RGBA_8888;
                mWmParams.gravity = gravity;
                WM.updateViewLayout(BVG, mWmParams);
            }
        });
    }

    void CreateBanner(){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                // Each call makes a new BannerView and replaces the field.
                banner = new BannerView(UnityPlayer.currentActivity, ADSize.BANNER, APPID, BannerPosID);
                banner.setADListener(new AbstractBannerADListener() {
                    @Override public void onNoAD(int errorCode) {
                        // Reports a failure as "Banner|RequestFailed|<errorCode>"; a success is
                        // reported as "Banner|RequestSuccess|".
                        UnityPlayer.UnitySendMessage("TJSDK","TJGDTUnion_OnADCallBack", "Banner|RequestFailed|"+errorCode);
                    }

                    @Override public void onADReceiv() {
                        UnityPlayer.UnitySendMessage("TJSDK","TJGDTUnion_OnADCallBack", "Banner|RequestSuccess|");
                    }

                    @Override public void onADExposure() {super.onADExposure();}
                    @Override public void onADClosed() {super.onADClosed();}
                    @Override public void onADClicked() {super.onADClicked();}
                    @Override public void onADLeftApplication() {super.onADLeftApplication();}
                    @Override public void onADOpenOverlay() {super.onADOpenOverlay();}
                    @Override public void onADCloseOverlay() {super.onADCloseOverlay();}
                });
                banner.loadAD();
            }
        });
    }

    /**
     * Always clears the overlay first, so show == false hides the banner. show == true reloads it
     * and adds it back.
     */
    public void ShowBanner(final boolean show){
        if(!isInit) UnityPlayer.UnitySendMessage("TJSDK","TJGDTUnion_OnADCallBack", "Banner|NoAD|");
        else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    BVG.removeAllViews();
                    if (banner == null) CreateBanner();

                    if (show){
                        banner.loadAD();
                        BVG.addView(banner);
                    }
                }
            });
        }
    }

    /**
     * The callback key passes through to the interstitial wrapper, so Unity can match replies to
     * its request. Before init the key is echoed in the NoAD reply.
     */
    public void ShowInterstitial(final String cbKey){
        if(!isInit) UnityPlayer.UnitySendMessage("TJSDK","TJGDTUnion_OnADCallBack", "Interstitial|NoAD|" + cbKey);
        else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    if(tjInterstitial != null) tjInterstitial.Show(cbKey);
                }
            });
        }
    }
}
