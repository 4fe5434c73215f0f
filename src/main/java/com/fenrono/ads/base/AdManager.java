package com.fenrono.ads.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenrono.Manager;
import com.fenrono.UnityBridge;
import com.fenrono.ads.channel.g.SplashActivity;
import com.fenrono.analyse.AnalyticsTracker;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.tj.sdk.TJAndroid;
import com.util.AdTypes.AdChannel;
import com.util.AdTypes.AdPlacement;
import com.util.Logger;

import java.util.List;

/**
 * Runs the GDT ads for Manager's calls and reports each ad's events to the tracker and to the game.
 */
public class AdManager {
    private static final AdManager instance = new AdManager();

    private static final String[] SPLASH_RECORDS = {"GdtSplashPresent", "GdtSplashClicked", "GdtSplashNoAD"};

    private String appId, splashId, bannerId, insertId, nativeId, incentId;
    private boolean bannerUp = false;
    private boolean bannerClose = false;
    private BannerView banner;
    private InterstitialAD insert;
    private boolean insertReady = false;
    private NativeExpressADView nativeView;
    private FrameLayout nativeHolder;
    private RewardVideoAD incent;
    private boolean incentReady = false;
    private int startedActivities;
    private boolean inBackground;

    public static AdManager getInstance() {
        return instance;
    }

    /** Started by SdkUtils.onInitialized once Manager's start has passed its checks. */
    public void init(Activity activity) {
        appId = TJAndroid.GetMetaID(activity, "GDTAPPKEY");
        splashId = TJAndroid.GetMetaID(activity, "GDTSPLASHKEY");
        bannerId = TJAndroid.GetMetaID(activity, "GDTBANNERKEY");
        insertId = TJAndroid.GetMetaID(activity, "GDTINSERTKEY");
        nativeId = TJAndroid.GetMetaID(activity, "GDTNATIVEKEY");
        incentId = TJAndroid.GetMetaID(activity, "GDTINCENTKEY");

        // The next launch's splash reads its ids here; what the last one recorded is handed on.
        SharedPreferences pref = activity.getSharedPreferences("GDTData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit()
                .putString("GDTAPPKEY", appId)
                .putString("GDTSPLASHKEY", splashId);
        for (String record : SPLASH_RECORDS) {
            if (pref.getBoolean(record, false)) {
                logEvent(record);
            }
            editor.remove(record);
        }
        editor.commit();

        loadIncent(activity);
        startedActivities = 1;
        inBackground = false;
        activity.getApplication().registerActivityLifecycleCallbacks(new AwakeWatcher());
    }

    public void logEvent(String event) {
        Logger.log(AdManager.class, "event: " + event);
        AnalyticsTracker.getInstance().track("AdEvent", event);
    }

    public void reportAdEvent(AdChannel channel, AdPlacement placement, String event) {
        if (Manager.isUnityEngine()) {
            UnityBridge.UnitySendMessage(channel + "|" + placement + "|" + event);
        }
    }

    private void event(AdPlacement placement, String event) {
        logEvent(placement + "|" + event);
        reportAdEvent(AdChannel.GDT, placement, event);
    }

    private Intent splashIntent(Activity activity, boolean awake) {
        return new Intent(activity, SplashActivity.class)
                .putExtra("IsInGame", true)
                .putExtra("IsAwake", awake)
                .putExtra("GDTAPPKEY", appId)
                .putExtra("GDTSPLASHKEY", splashId);
    }

    public void showSplash() {
        Activity activity = Manager.getActivity();
        activity.startActivity(splashIntent(activity, false));
    }

    public void setBannerUp(boolean up) {
        bannerUp = up;
    }

    public void setBannerClose(boolean close) {
        bannerClose = close;
    }

    public void showBanner() {
        final Activity activity = Manager.getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeBanner();
                banner = new BannerView(activity, ADSize.BANNER, appId, bannerId);
                banner.setShowClose(bannerClose);
                banner.setADListener(new AbstractBannerADListener() {
                    @Override
                    public void onNoAD(int code) {
                        event(AdPlacement.banner, "onNoAD|" + code);
                    }

                    @Override
                    public void onADReceiv() {
                        event(AdPlacement.banner, "onADReceive");
                    }

                    @Override
                    public void onADExposure() {
                        event(AdPlacement.banner, "onADExposure");
                    }

                    @Override
                    public void onADClicked() {
                        event(AdPlacement.banner, "onADClicked");
                    }

                    @Override
                    public void onADClosed() {
                        event(AdPlacement.banner, "onADClosed");
                        removeBanner();
                    }
                });
                activity.addContentView(banner, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        (bannerUp ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL));
                banner.loadAD();
            }
        });
    }

    public void closeBanner() {
        Manager.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeBanner();
            }
        });
    }

    private static void detach(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private void removeBanner() {
        detach(banner);
        banner = null;
    }

    public void loadInsert() {
        final Activity activity = Manager.getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                insertReady = false;
                if (insert != null) {
                    insert.destory();
                }
                insert = new InterstitialAD(activity, appId, insertId);
                insert.setADListener(new AbstractInterstitialADListener() {
                    @Override
                    public void onNoAD(int code) {
                        event(AdPlacement.insert, "onNoAD|" + code);
                    }

                    @Override
                    public void onADReceive() {
                        insertReady = true;
                        event(AdPlacement.insert, "onADReceive");
                    }

                    @Override
                    public void onADExposure() {
                        event(AdPlacement.insert, "onADExposure");
                    }

                    @Override
                    public void onADClicked() {
                        event(AdPlacement.insert, "onADClicked");
                    }

                    @Override
                    public void onADClosed() {
                        event(AdPlacement.insert, "onADClosed");
                    }
                });
                insert.loadAD();
            }
        });
    }

    public boolean isInsertReady() {
        return insertReady;
    }

    public void showInsert() {
        if (!insertReady) {
            Logger.logError(AdManager.class, "插屏广告未就绪");
            return;
        }
        insertReady = false;
        Manager.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                insert.show();
            }
        });
    }

    public void loadNative() {
        final Activity activity = Manager.getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new NativeExpressAD(activity, appId, nativeId, new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onADLoaded(List<NativeExpressADView> views) {
                        nativeView = views.get(0);
                        event(AdPlacement.nativeAd, "onADLoaded");
                    }

                    @Override
                    public void onNoAD(int code) {
                        event(AdPlacement.nativeAd, "onNoAD|" + code);
                    }

                    @Override
                    public void onADExposure(NativeExpressADView view) {
                        event(AdPlacement.nativeAd, "onADExposure");
                    }

                    @Override
                    public void onADClicked(NativeExpressADView view) {
                        event(AdPlacement.nativeAd, "onADClicked");
                    }
                }).loadAD(1);
            }
        });
    }

    public boolean isNativeReady() {
        return nativeView != null && nativeView.getParent() == null;
    }

    public void showNative() {
        if (!isNativeReady()) {
            Logger.logError(AdManager.class, "原生广告未就绪");
            return;
        }
        final Activity activity = Manager.getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                detach(nativeHolder);
                nativeHolder = new FrameLayout(activity);
                nativeHolder.addView(nativeView);
                activity.addContentView(nativeHolder, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                nativeView.render();
            }
        });
    }

    public void closeNative() {
        Manager.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                detach(nativeHolder);
                nativeHolder = null;
                if (nativeView != null) {
                    nativeView.destroy();
                    nativeView = null;
                }
                event(AdPlacement.nativeAd, "onADClosed");
            }
        });
    }

    private void loadIncent(final Activity activity) {
        incentReady = false;
        incent = new RewardVideoAD(activity, appId, incentId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                incentReady = true;
                event(AdPlacement.incent, "onADLoad");
            }

            @Override
            public void onADShow() {
                event(AdPlacement.incent, "onADShow");
            }

            @Override
            public void onReward() {
                event(AdPlacement.incent, "onReward");
            }

            @Override
            public void onADClose() {
                event(AdPlacement.incent, "onADClose");
                loadIncent(activity);
            }

            @Override
            public void onError(int code) {
                event(AdPlacement.incent, "onError|" + code);
            }
        });
        incent.loadAD();
    }

    public boolean isIncentReady() {
        return incentReady;
    }

    public void showIncent() {
        if (!incentReady) {
            Logger.logError(AdManager.class, "激励视频未就绪");
            return;
        }
        incentReady = false;
        Manager.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                incent.showAD();
            }
        });
    }

    /** Opens the awake splash when the game comes back from the background. */
    private class AwakeWatcher implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
            if (inBackground && !(activity instanceof SplashActivity)) {
                inBackground = false;
                activity.startActivity(splashIntent(activity, true));
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
            if (startedActivities == 0) {
                inBackground = true;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
