/*
 * Static entry point for the ad SDK. A start call stores the publisher id and runs internalStart,
 * which checks the manifest declarations, the OS level and the network. Only when all checks pass
 * does it set the initialized flag, call SdkUtils.onInitialized and request a location, whose
 * result goes to LocationReporter. The Unity start runs the checks at once; the native start keeps
 * a ManagerListener for failure callbacks and runs the checks 200 ms later. Most ad calls pass
 * through checkState and reach the AdManager singleton only after a successful start; earlier
 * calls are dropped with an error log. getActivity finds the foreground activity by reflection
 * wherever a Context is needed.
 */
package com.fenrono;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;

import com.fenrono.ads.base.AdManager;
import com.fenrono.analyse.AnalyticsTracker;
import com.fenrono.location.LocationListener;
import com.fenrono.location.LocationProvider;
import com.util.Constants;
import com.util.Debug;
import com.util.Logger;
import com.util.SdkUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class Manager {
    /**
     * Shared settings written by internalStart on every attempt, including attempts that fail a
     * check; the location callback reads publisherId from here.
     */
    public final static ManagerConfig config = new ManagerConfig();
    
    /**
     * Set by the start overload that was called. It decides whether setCallBack forwards to
     * UnityBridge.
     */
    private static boolean isUnity = false;
    /**
     * Flipped to true once, inside internalStart, after every check has passed. checkState reads
     * it to gate the ad calls.
     */
    private static boolean initialized = false;
    /**
     * Set only by the native start. The Unity start never clears it, so a listener from an earlier
     * native start would still receive initFail.
     */
    private static ManagerListener mManagerListener = null;
    
    /**
     * Callback for the LocationProvider request made at the end of a successful start. It logs the
     * coordinates and address, then reports them with the current foreground activity and the
     * stored publisher id.
     */
    static LocationListener adLocationInterface = new LocationListener() {
    	
        @Override
        public void onLocationResult(LocationProvider.LocationData adLocData) {
        	
        	Logger.log(Manager.class, "定位结果："+adLocData.latitude+","+adLocData.longitude+","+adLocData.address);
        	LocationReporter.getInstance().report(getActivity(),config.publisherId, adLocData);
        }
    };
    
    /**
     * Unity打包时的SDK全局初始化
     * @param publisherId
     */
    public static void start(final String publisherId) {
    	
    	// Runs the checks synchronously on the caller's thread, with no listener to notify, so
    	// failures show only in the logs and analytics.
    	isUnity = true;
    	Manager.internalStart(publisherId);
    }

    /**
     * Native打包时的SDK全局初始化
     * @param publisherId
     * @param listener
     */
    public static void start(final String publisherId, ManagerListener listener) {
    	
    	isUnity = false;
    	// Stored before the delay so the listener is already set when initFail can first fire.
    	mManagerListener=listener;
    	
    	// A Handler built this way uses the calling thread's Looper, so this overload must be
    	// called on a Looper thread such as the main thread. During the 200 ms wait, initialized
    	// is still false, so every gated ad call is rejected by checkState.
    	new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				
				Manager.internalStart(publisherId);
			}
		}, 200);
    }
    
    /**
     * Reads ActivityThread's private activity records through reflection and returns the activity
     * of the first record whose paused field is false. It returns null when no record qualifies or
     * when one of the caught reflection exceptions occurs.
     */
    public static Activity getActivity()
    {
		try {
			Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
			Object activityThread = activityThreadClass.getMethod(
					"currentActivityThread").invoke(null);
			Field activitiesField = activityThreadClass
					.getDeclaredField("mActivities");
			activitiesField.setAccessible(true);
			Map<Object, Object> activities = (Map<Object, Object>) activitiesField
					.get(activityThread);

			// Iteration follows the map's own order; if several activities are unpaused, the first
			// one met is returned.
			for (Object activityRecord : activities.values()) {
				Class<?> activityRecordClass = activityRecord.getClass();
				Field pausedField = activityRecordClass
						.getDeclaredField("paused");
				pausedField.setAccessible(true);
				if (!pausedField.getBoolean(activityRecord)) {
					Field activityField = activityRecordClass
							.getDeclaredField("activity");
					activityField.setAccessible(true);
					return (Activity) activityField
							.get(activityRecord);
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// Reached when every activity is paused or when reflection failed. Callers such as
		// internalStart and quitGame then receive null.
		return null;
    }

    public static boolean isUnityEngine() {
    	
    	return isUnity;
    }
    
    public static ManagerListener getManagerListener() {
    	
    	return mManagerListener;
    }
    
    /**
     * Steps run in a fixed order: record the config, start analytics, check the manifest, OS level
     * and network, then mark initialization done. Each failed check notifies the listener, logs a
     * debug code and tracks an InitError event, then returns early.
     */
    private static void internalStart(String publisherId) {
        // Only a start that passes every check sets initialized, so a start that failed
        // with 1002 to 1006 can be retried. A repeat after success logs 1001 and returns.
        if (initialized) {
        	Logger.logError(Manager.class, "已初始化，不可重复初始化");
        	Debug.log("reinit, code:1001");
            return;
        }
        try {
        	// Start time and publisher id are overwritten on each attempt, so after a retry they
        	// reflect the latest call.
        	config.startTime = System.currentTimeMillis();
        	config.publisherId = publisherId;
        	
        	// Analytics is set up before any check so that each InitError event below can be
        	// tracked.
        	AnalyticsTracker.getInstance().init(Manager.getActivity());
			Logger.log(Manager.class, "TJAP开始初始化，PublisherId："+publisherId);
			
        	// When getActivity returns null the instanceof test is false, and the activity,
        	// permission and service checks are skipped entirely; the OS and network checks still
        	// run.
        	if (getActivity() instanceof Activity) {
	        	// A non-null result means at least one required entry is absent from the manifest.
	        	// The lookup runs a second time to build the log message.
	        	if (SdkUtils.getMissingActivities(Manager.getActivity(),
	        			new ArrayList<String>(Arrays.asList(Constants.REQUIRED_ACTIVITIES))) != null) {
	        		Logger.logError(Manager.class, " AndroidManifest.xml 添加 Activity: "
	        				+ SdkUtils.getMissingActivities(Manager.getActivity(), new ArrayList<String>(Arrays.asList(Constants.REQUIRED_ACTIVITIES))));
	        		if (mManagerListener != null)
	        			mManagerListener.initFail("缺少Activity");
	        		Debug.log("missActivity, code:1002");
	        		
	        		AnalyticsTracker.getInstance().track("InitError", "1002");
	        		return;
	        	}
	        	
	        	// Same pattern for permissions: a non-null result means some entries of
	        	// REQUIRED_PERMISSIONS are missing, and the check fails with code 1003.
	        	if (SdkUtils.getMissingPermissions(Manager.getActivity(),
	        			new ArrayList<String>(Arrays.asList(Constants.REQUIRED_PERMISSIONS))) != null) {
	        		Logger.logError(Manager.class, " AndroidManifest.xml 添加权限: "
	        				+ SdkUtils.getMissingPermissions(Manager.getActivity(), new ArrayList<String>(Arrays.asList(Constants.REQUIRED_PERMISSIONS))));
	        		if (mManagerListener != null)
	        			mManagerListener.initFail("缺少权限");
	        		Debug.log("lackPermission, code:1003");
	        		
	        		AnalyticsTracker.getInstance().track("InitError", "1003");
	        		return;
	        	}
	        	
	        	// Same pattern for services, which fail with code 1004. All three manifest checks
	        	// must pass before the OS level is examined.
	        	if (SdkUtils.getMissingServices(Manager.getActivity(),
	        			new ArrayList<String>(Arrays.asList(Constants.REQUIRED_SERVICES))) != null) {
	        		Logger.logError(Manager.class, " AndroidManifest.xml 添加Service: "
	        				+ SdkUtils.getMissingServices(Manager.getActivity(), new ArrayList<String>(Arrays.asList(Constants.REQUIRED_SERVICES))));
	        		if (mManagerListener != null)
	        			mManagerListener.initFail("缺少Service");
	        		Debug.log("lackService, code:1004");
	
	        		AnalyticsTracker.getInstance().track("InitError", "1004");
	        		return;
	        	}
        	}
        	
        	Logger.log(Manager.class, "SDK 声明检测完成");
        	
            // Devices below API level 9 fail with code 1005.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            	Logger.logError(Manager.class, "minSdkVersion : "
								+ Build.VERSION_CODES.GINGERBREAD);
            	if (mManagerListener != null)
            		mManagerListener.initFail("Build.VERSION.SDK_INT 版本过低");
    			Debug.log("sdkversionLower, code:1005");
            	
    			AnalyticsTracker.getInstance().track("InitError", "1005");
    			return;
            }
            
            Logger.log(Manager.class, "SDK版本检测完成");
            
            // The network check comes last, so a device that is offline fails with 1006 only after
            // the manifest and OS checks have passed.
            if (!SdkUtils.isNetworkAvailable(Manager.getActivity())) {
            	Logger.logError(Manager.class, "网络不可用");
    			if (mManagerListener != null)
    				mManagerListener.initFail("网络未连接");
    			Debug.log("netDisable, code:1006");
    			
    			AnalyticsTracker.getInstance().track("InitError", "1006");
    			return;
            }
            Logger.log(Manager.class, "网络检测完成");
            
            
            // Set before onInitialized and the location request, so anything they trigger already
            // passes checkState.
            initialized = true;
            
            Logger.log(Manager.class, "SDK初始化完成");
            
            // Runs only after initialized is true, once per successful start.
            SdkUtils.onInitialized(Manager.getActivity());
            
            Manager.config.publisherId = publisherId;
            
            // The request result arrives asynchronously in adLocationInterface, which then reports
            // it through LocationReporter.
            LocationProvider adLocProvider = new LocationProvider();
            adLocProvider.request(Manager.getActivity(),publisherId, Manager.adLocationInterface);
        } catch(RuntimeException e) {
        	
        	// Unchecked failures are tracked with their message and rethrown. initialized
        	// stays false if the failure came before it was set.
        	Logger.logError(Manager.class, "SDK初始化错误："+e.getMessage());
        	AnalyticsTracker.getInstance().track("InitError", e.getMessage());
        	throw e;
        }
    }
    
    /**
     * Returns the initialized flag and logs an error each time it is false, so every rejected ad
     * call leaves a trace in the log.
     */
    static boolean checkState() {
        boolean ret = true;
        if (!initialized) {
        	ret = false;
        	Logger.logError(Manager.class, Manager.class.getName()+"未完成初始化");
        }
        return ret;
    }

    /**
     * 显示开屏广告
     */
    public static void showSplash() {
        // Like the other show, close and load methods, this is a no-op before a successful start.
        if (checkState())
            AdManager.getInstance().showSplash();
    }

    /**
     * 设置Banner在屏幕上方还是下方显示
     * @param up 是否在屏幕上方显示
     */
    public static void setBannerUp(boolean up) {
    	
    	// Not gated by checkState, so the banner position can be set before start has completed.
    	AdManager.getInstance().setBannerUp(up);
    }

    /**
     * 设置Banner是否可以关闭
     * @param close 是否可以关闭
     */
    public static void setBannerClose(boolean close) {
    	
    	// Also ungated, like setBannerUp, so the close option can be set in advance.
    	AdManager.getInstance().setBannerClose(close);
    }

    /**
     * 显示Banner广告
     */
    public static void showBanner() {
        if (checkState())
            AdManager.getInstance().showBanner();
    }

    /**
     * 关闭Banner广告
     */
    public static void closeBanner() {
        if (checkState())
            AdManager.getInstance().closeBanner();
    }

    /**
     * 拉取插屏图
     */
    public static void loadInsert() {
        if (checkState())
            AdManager.getInstance().loadInsert();
    }

    /**
     * 返回当前插屏图的状态
     */
    public static boolean isInsertReady() {
        // Reports false before initialization instead of asking AdManager.
        return checkState() ? AdManager.getInstance().isInsertReady() : false;
    }

    /**
     * 显示插屏广告
     */
    public static void showInsert() {
        if (checkState())
            AdManager.getInstance().showInsert();
    }

    /**
     * 拉取原生
     */
    public static void loadNative() {
        if (checkState())
            AdManager.getInstance().loadNative();
    }

    /**
     * 返回当前原生广告的状态
     */
    public static boolean isNativeReady() {
        return checkState() ? AdManager.getInstance().isNativeReady() : false;
    }

    /**
     * 显示原生广告
     */
    public static void showNative() {
        if (checkState())
            AdManager.getInstance().showNative();
    }

    /**
     * 关闭Native广告
     */
    public static void closeNative() {
        if (checkState())
            AdManager.getInstance().closeNative();
    }

    /**
     * 返回当前激励视频的状态
     */
    public static boolean isIncentReady() {
        return checkState() ? AdManager.getInstance().isIncentReady() : false;
    }

    /**
     * 显示激励视频
     */
    public static void showIncent() {
        if (checkState())
            AdManager.getInstance().showIncent();
    }

    /**
     * 设置广告回调的接收对象名和方法名，仅Unity下生效
     * @param className 广告回调接收器名
     * @param methodName 广告回调函数名
     */
    public static void setCallBack(String className, String methodName) {
    	Logger.log(Manager.class, "修改广告回调接收对象名: "+className+",方法名："+methodName);
    	// The names are logged in every case but forwarded to UnityBridge only after a Unity
    	// start.
    	if (isUnity)
    		UnityBridge.setCallBack(className, methodName);
    }

    /**
     * 退出游戏
     */
    public static void quitGame() {
    	Logger.log(Manager.class, "退出游戏");
        // Passes whatever getActivity returns, which may be null if no activity is in the
        // foreground.
        SdkUtils.exitGame(getActivity());
    }

    /**
     * Mutable holder exposed as the static config field; startTime is boxed and stays null until
     * the first start attempt.
     */
    public static class ManagerConfig {
    	public Long startTime;
    	public String publisherId;
    }
}
