/*
 * Shows a splash ad through SplashAD. In launch mode it then starts the launcher activity named in
 * the manifest meta-data; in in-game mode it just finishes. The app id and placement id come from
 * the GDTData preferences, and in-game intent extras replace them. The listener reports in-game
 * events through AdManager and records launch-mode events as preference flags. adFinished,
 * onPause, onResume and next together make the game start only after the ad is dismissed and the
 * activity is in the foreground, in whichever order those happen.
 */
package com.fenrono.ads.channel.g;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.fenrono.ads.base.AdManager;
import com.util.AdTypes.AdChannel;
import com.util.AdTypes.AdPlacement;
import com.util.ResourceUtils;

public class SplashActivity extends Activity {

    /**
     * Tag for every log line written by this activity.
     */
    private String logTag = "tjap_SplashActivity";
    /**
     * Ad host view. It starts as a bare RelativeLayout and is replaced by the layout's
     * splashContent view in launch and awake modes.
     */
    private RelativeLayout splashContainer;
    /**
     * Stays null in in-game non-awake mode; the listener touches it only when !fromGame || isAwake
     * holds, so that mode never dereferences it.
     */
    private RelativeLayout logoContainer = null;
    /**
     * Null when the meta-data class cannot be loaded; launchGame then shows a toast and returns
     * without finishing.
     */
    private Class<?> launcherClass;
    /**
     * Two-step latch between ad dismissal and resume; see next, onPause and onResume.
     */
    public boolean adFinished = false;
    /**
     * True only when the intent carries IsInGame=true. It selects event reporting through
     * AdManager and finishing without starting another activity.
     */
    private boolean fromGame = false;
    /**
     * Meaningful only when fromGame is true. It selects the logo layout and the awake placement
     * for reporting.
     */
    private boolean isAwake = false;

    /**
     * Chooses the mode from the extras, builds the matching layout, resolves the ids, then either
     * loads the ad or leaves at once when an id is missing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();

        // Fallback content used by in-game non-awake mode, which never loads the layout with a
        // logo.
        splashContainer = new RelativeLayout(this);
        setContentView(splashContainer);

        String meta = null;
        String appId = "null";
        String splashPosId = "null";

        // Stored keys are the defaults; the in-game branch overwrites both values from the extras.
        SharedPreferences mpref = getSharedPreferences("GDTData", Context.MODE_PRIVATE);

        appId = mpref.getString("GDTAPPKEY", "null");
        splashPosId = mpref.getString("GDTSPLASHKEY", "null");

        // With no extras at all, the activity behaves as the launch screen, exactly like
        // IsInGame=false.
        if (extras != null) {
            if (extras.getBoolean("IsInGame", false)) {
                fromGame = true;
                isAwake = extras.getBoolean("IsAwake", false);
                // Awake mode loads the logo layout but, unlike launch mode, does not set the white
                // background or look up a launcher class.
                if (isAwake) {
                    setContentView(ResourceUtils.getLayoutId(this, "gdt_splash"));
                    splashContainer = findViewById(ResourceUtils.getViewId(this, "splashContent"));
                    logoContainer = findViewById(ResourceUtils.getViewId(this, "logoContent"));
                    logoContainer.setVisibility(View.INVISIBLE);
                }

                // Either id missing from the extras falls back to the string "null", which skips
                // the ad below.
                appId = extras.getString("GDTAPPKEY", "null");
                splashPosId = extras.getString("GDTSPLASHKEY", "null");

            } else {
                // 加载带logo的开屏布局
                setContentView(ResourceUtils.getLayoutId(this, "gdt_splash"));
                splashContainer = findViewById(ResourceUtils.getViewId(this,
                        "splashContent"));
                splashContainer.setBackgroundColor(Color.parseColor("#FFFFFF"));

                logoContainer = findViewById(ResourceUtils.getViewId(this,
                        "logoContent"));
                logoContainer.setVisibility(View.INVISIBLE);

                // The default class name is used when the manifest gives no LauncherActivity
                // meta-data.
                meta = readMetaData("LauncherActivity", "com.unity3d.player.UnityPlayerActivity");
                try {
                    launcherClass = Class.forName(meta);
                } catch (ClassNotFoundException e) {
                    // Failure is only announced; onCreate continues and may still show the ad.
                    Toast.makeText(this, "未设置跳转Activity", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        } else {

            // 加载带logo的开屏布局
            setContentView(ResourceUtils.getLayoutId(this, "gdt_splash"));
            splashContainer = findViewById(ResourceUtils.getViewId(this,
                    "splashContent"));
            splashContainer.setBackgroundColor(Color.parseColor("#FFFFFF"));

            logoContainer = findViewById(ResourceUtils.getViewId(this,
                    "logoContent"));
            logoContainer.setVisibility(View.INVISIBLE);

            meta = readMetaData("LauncherActivity", "com.unity3d.player.UnityPlayerActivity");
            try {
                launcherClass = Class.forName(meta);
            } catch (ClassNotFoundException e) {
                Toast.makeText(this, "未设置跳转Activity", Toast.LENGTH_SHORT)
                        .show();
            }
        }

        Log.i(logTag, "appId:" + appId + ",splashPosId:" + splashPosId
                + ",launcherActivity:" + meta);

        // The literal string "null" marks a missing id. In that case the ad is skipped and the
        // game starts (or the activity finishes) at once.
        if (appId.equals("null") || splashPosId.equals("null")) {
            Log.i(logTag, "splashPosId is Null");
            launchGame();
            return;
        }

        // No skip view and a fetch delay of 0 are passed; every outcome arrives through
        // adListener.
        loadSplashAd(SplashActivity.this, splashContainer, null, appId,
                splashPosId, adListener, 0);

    }

    /**
     * All ad outcomes flow through here. Present and tick drive the fade animations, while
     * dismissal and no-fill lead to next or launchGame.
     */
    SplashADListener adListener = new SplashADListener() {
        @SuppressLint("NewApi")
		@Override
        public void onADPresent() {
            Log.i(logTag, "开屏广告展示");

            // In-game modes report through AdManager, using the gameSplash or awake placement;
            // launch mode has no AdManager call and writes a preference flag instead.
            if (fromGame) {
                if (!isAwake) {
                    AdManager.getInstance().logEvent("Splash|onADExposure");
                    AdManager.getInstance().reportAdEvent(AdChannel.GDT, AdPlacement.gameSplash,
                            "onADExposure");
                } else {
                    AdManager.getInstance().logEvent("Awake|onADExposure");
                    AdManager.getInstance().reportAdEvent(AdChannel.GDT, AdPlacement.awake,
                            "onADExposure");
                }
            } else {
                // commit writes the flag synchronously, before the callback continues.
                SharedPreferences mpref = getSharedPreferences("GDTData",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = mpref.edit();
                editor.putBoolean("GdtSplashPresent", true);
                editor.commit();
            }

            // The logo and fade-in run only in the modes that loaded the logo layout. The
            // container becomes fully opaque, then animates from alpha 0 to 1 over 300 ms.
            if (!fromGame || isAwake) {
                logoContainer.setVisibility(View.VISIBLE);
                splashContainer.setAlpha(1);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                alphaAnimation.setDuration(300);
                splashContainer.setAnimation(alphaAnimation);
                alphaAnimation.startNow();
            }
        }

        @Override
        public void onADClicked() {
            Log.i(logTag, "开屏广告点击");

            if (fromGame) {
                if (!isAwake) {
                    AdManager.getInstance().logEvent("Splash|onADClicked");
                    AdManager.getInstance().reportAdEvent(AdChannel.GDT, AdPlacement.gameSplash,
                            "onADClicked");
                } else {
                    AdManager.getInstance().logEvent("Awake|onADClicked");
                    AdManager.getInstance().reportAdEvent(AdChannel.GDT, AdPlacement.awake,
                            "onADClicked");
                }
            } else {
                SharedPreferences mpref = getSharedPreferences("GDTData",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = mpref.edit();
                editor.putBoolean("GdtSplashClicked", true);
                editor.commit();
            }
        }

        @SuppressLint("NewApi")
        @Override
        public void onADTick(long millisUntilFinished) {
            Log.i(logTag, "开屏广告剩余" + millisUntilFinished + "毫秒");

            // 最后500毫秒内淡出
            if (!fromGame || isAwake) {
                // Below 500 ms remaining, a 300 ms fade-out starts, so it finishes before the ad
                // ends.
                if (millisUntilFinished < 500) {
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                    alphaAnimation.setDuration(300);
                    splashContainer.setAnimation(alphaAnimation);
                    alphaAnimation.startNow();

                    alphaAnimation
                            .setAnimationListener(new AlphaAnimation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }

                                @Override
                                @SuppressLint("NewApi")
								public void onAnimationEnd(Animation animation) {
                                    // Keeps the container invisible after the animation ends
                                    // instead of snapping back to opaque.
                                    splashContainer.setAlpha(0);
                                }
                            });
                }
            }
        }

        @Override
        public void onADDismissed() {
            Log.i(logTag, "开屏广告关闭");
            // Both in-game modes log the same Splash close event; the awake placement has no
            // separate close event.
            if (fromGame) {
                AdManager.getInstance().logEvent("Splash|onADClosed");
            }

            // Goes through the latch rather than launching directly, so a dismissal that arrives
            // while paused, for example after an ad click, waits for onResume.
            next();
        }

        @Override
        public void onNoAD(int errorCode) {
            Log.i(logTag, "开屏广告加载失败，错误码: " + errorCode);

            if (fromGame) {
                if (!isAwake) {
                    AdManager.getInstance().logEvent("Splash|onNoAD|" + errorCode);
                    AdManager.getInstance().reportAdEvent(AdChannel.GDT, AdPlacement.gameSplash,
                            "onNoAD|" + errorCode);
                } else {
                    AdManager.getInstance().logEvent("Awake|onNoAD|" + errorCode);
                    AdManager.getInstance().reportAdEvent(AdChannel.GDT, AdPlacement.awake,
                            "onNoAD|" + errorCode);
                }
            } else {
                SharedPreferences mpref = getSharedPreferences("GDTData",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = mpref.edit();
                editor.putBoolean("GdtSplashNoAD", true);
                editor.commit();
            }

            // No-fill skips the latch and leaves right away, whether or not the activity is
            // resumed.
            launchGame();
        }
    };

    /**
     * Reads a string from this activity's own manifest meta-data and returns defValue when the
     * component is not found or has no meta-data bundle.
     */
    @SuppressLint("NewApi")
    private String readMetaData(String mKey, String defValue) {
        try {
            PackageManager packageManager = getPackageManager();
            ActivityInfo activityInfo = packageManager
                    .getActivityInfo(getComponentName(),
                            PackageManager.GET_META_DATA);
            // Bundle.getString with a default also returns defValue when the key is absent.
            if (null != activityInfo.metaData) {
                defValue = activityInfo.metaData.getString(mKey, defValue);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return defValue;

    }

    /**
     * The constructed SplashAD is not kept; results reach this activity only through the listener
     * passed in.
     */
    private void loadSplashAd(Activity activity,
                              ViewGroup adContainer, View skipContainer, String appId,
                              String posId, SplashADListener adListener, int fetchDelay) {
        new SplashAD(activity, adContainer, skipContainer, appId, posId,
                adListener, fetchDelay);
    }

    /**
     * Launches on the second of the two events, dismissal and resume. If onResume already set
     * adFinished, a dismissal launches at once; if the dismissal comes first, it sets the flag and
     * onResume launches.
     */
    private void next() {
        if (adFinished) {
            launchGame();
        } else {
            adFinished = true;
        }
    }

    /**
     * Launch mode starts launcherClass and finishes. In-game mode only finishes, returning to the
     * calling activity.
     */
    private void launchGame() {
        if (!fromGame) {
            if (launcherClass == null) {
                Toast.makeText(this, "未设置跳转Activity", Toast.LENGTH_SHORT).show();
                return;
            }
            startActivity(new Intent(this, launcherClass));
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the latch so a dismissal during the pause only sets it, deferring the launch to
        // onResume.
        adFinished = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True here means a dismissal occurred while paused, so next sees true again and launches.
        // On the first resume the flag is still false, so it is merely set.
        if (adFinished) {
            next();
        }
        adFinished = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these keys, so back cannot close the splash before the ad
        // finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
