/*
 * Drives Manager, the static ad front end, through start, splash, banner, insert, native and
 * incent ads, and checks the Unity messages and console requests each step produces. Most calls
 * post work to the main looper or to background tasks, so tests idle the looper or poll with
 * Await.until before asserting. The native start runs its checks 200 ms later and reports each
 * failure both to the listener and as an InitError request with its own code. Tests break one
 * requirement at a time to see each of these.
 */
package com.fenrono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenrono.ads.channel.g.SplashActivity;
import com.qq.e.ads.banner.BannerView;
import com.tj.sdk.MainActivity;
import com.unity3d.player.UnityPlayer;
import com.util.Debug;
import com.vendor.console.Await;
import com.vendor.console.ConsoleServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ManagerTest {
	ConsoleServer server;
	ActivityController<MainActivity> controller;
	MainActivity game;
	PackageInfo app;
	/**
	 * Failure texts passed to the native listener, in call order; tests index it across several
	 * starts.
	 */
	final List<String> fails = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		// Both flags are private statics; clearing them makes every test start from an
		// uninitialised, non-Unity Manager.
		for (String name : new String[] {"initialized", "isUnity"}) {
			Field field = Manager.class.getDeclaredField(name);
			field.setAccessible(true);
			field.setBoolean(null, false);
		}
		// Every Unity message then has the prefix "TJSDK.TJAP_OnADCallBack: ", which unity()
		// expects.
		UnityBridge.setCallBack("TJSDK", "TJAP_OnADCallBack");
		UnityPlayer.messages.clear();
		server = Await.server();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		game = controller.get();
		app = shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName());
		Bundle meta = app.applicationInfo.metaData;
		// Each key maps to its lowercased name, e.g. GDTSPLASHKEY to "gdtsplashkey", which the
		// later assertions on preferences and the splash intent expect.
		for (String key : new String[] {"GDTAPPKEY", "GDTSPLASHKEY", "GDTBANNERKEY", "GDTINSERTKEY", "GDTNATIVEKEY", "GDTINCENTKEY"})
			meta.putString(key, key.toLowerCase());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * True once any recorded request contains the text; callers wrap it in Await.until because
	 * requests arrive from background work.
	 */
	boolean sent(String path) {
		for (String request : server.requests)
			if (request.contains(path))
				return true;
		return false;
	}

	void unity(String event) {
		// Ad events reach Unity as "GDT|<ad>|<event>" on the default receiver.
		Await.until(() -> UnityPlayer.messages.contains("TJSDK.TJAP_OnADCallBack: GDT|" + event));
	}

	/**
	 * The Unity form of start takes no listener; idling runs the startup work it posts.
	 */
	void started() {
		Manager.start("pub1");
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void unityStartEnablesTheAdsAndReportsTheLocation() {
		// Before start nothing is ready and loadInsert sends no message even after idling.
		assertFalse(Manager.isInsertReady());
		Manager.loadInsert();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(UnityPlayer.messages.isEmpty());
		started();
		Await.until(() -> sent("/redsystem/api/location?publisherId=pub1"));
		unity("incent|onADLoad");
		assertEquals("gdtsplashkey", game.getSharedPreferences("GDTData", 0).getString("GDTSPLASHKEY", null));
		// A second start is refused, and the first entry logged under Debug.TAG carries code 1001.
		Manager.start("pub1");
		assertTrue(ShadowLog.getLogsForTag(Debug.TAG).get(0).msg.contains("1001"));
	}

	@Test
	public void nativeStartWaits200msAndEachFailedCheckReportsItsCode() {
		android.content.pm.ActivityInfo[] activities = app.activities;
		// With no declared activities, the start check fails with "缺少Activity" and sends InitError
		// 1002.
		app.activities = new android.content.pm.ActivityInfo[0];
		ManagerListener listener = fails::add;
		Manager.start("pub1", listener);
		// At 199 ms nothing has failed yet; the next millisecond reaches the 200 ms delay and
		// delivers the failure.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199));
		assertTrue(fails.isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals("缺少Activity", fails.get(0));
		Await.until(() -> sent("event=InitError&value=1002"));
		// Each broken item is restored before the next is broken, so exactly one check fails per
		// start and the codes come in the order 1002, 1003, 1004.
		app.activities = activities;
		String[] permissions = app.requestedPermissions;
		// Requesting only INTERNET makes the permission check fail with code 1003.
		app.requestedPermissions = new String[] {"android.permission.INTERNET"};
		Manager.start("pub1", listener);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals("缺少权限", fails.get(1));
		Await.until(() -> sent("value=1003"));
		app.requestedPermissions = permissions;
		// Null services fail with "缺少Service" and code 1004.
		app.services = null;
		Manager.start("pub1", listener);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals("缺少Service", fails.get(2));
		Await.until(() -> sent("value=1004"));
	}

	@Test
	public void noNetworkFailsAndALaterStartPasses() {
		ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network gives "网络未连接" and code 1006.
		shadowOf(cm).setActiveNetworkInfo(null);
		Manager.start("pub1", fails::add);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals("网络未连接", fails.get(0));
		Await.until(() -> sent("value=1006"));
		// Once a connected wifi network is restored, the next start adds no failure (the list
		// stays at 1) and an incent ad later becomes ready.
		shadowOf(cm).setDefaultNetworkActive(true);
		shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
				android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
		Manager.start("pub1", fails::add);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(1, fails.size());
		Await.until(() -> Manager.isIncentReady());
	}

	@Test
	public void splashAndBanner() {
		started();
		Manager.showSplash();
		// showSplash starts SplashActivity in in-game mode and passes the splash key taken from
		// metadata.
		Intent splash = shadowOf(game).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
		assertTrue(splash.getBooleanExtra("IsInGame", false));
		assertEquals("gdtsplashkey", splash.getStringExtra("GDTSPLASHKEY"));
		// Banner up plus close enabled: the banner sits at the top of the content view with a
		// close control as its child 1.
		Manager.setBannerUp(true);
		Manager.setBannerClose(true);
		Manager.showBanner();
		unity("banner|onADReceive");
		ViewGroup content = game.findViewById(android.R.id.content);
		BannerView banner = (BannerView) content.getChildAt(0);
		// Only the vertical bits are compared, since the horizontal gravity is not fixed here.
		assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);
		// Clicking the close control reports onADClosed and detaches the banner.
		banner.getChildAt(1).performClick();
		unity("banner|onADClosed");
		assertNull(banner.getParent());
		// Showing again with up false places a new banner at the bottom.
		Manager.setBannerUp(false);
		Manager.showBanner();
		assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) content.getChildAt(0).getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);
		// closeBanner leaves the content view with no children.
		Manager.closeBanner();
		assertEquals(0, content.getChildCount());
	}

	@Test
	public void insertNativeAndIncent() {
		started();
		Manager.loadInsert();
		unity("insert|onADReceive");
		assertTrue(Manager.isInsertReady());
		// Showing consumes the loaded insert, so it is no longer ready until the next load.
		Manager.showInsert();
		unity("insert|onADExposure");
		assertFalse(Manager.isInsertReady());
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The negative button of the insert dialog closes it and reports onADClosed.
		unity("insert|onADClosed");

		Manager.loadNative();
		unity("nativeAd|onADLoaded");
		assertTrue(Manager.isNativeReady());
		Manager.showNative();
		unity("nativeAd|onADExposure");
		Manager.closeNative();
		unity("nativeAd|onADClosed");
		assertFalse(Manager.isNativeReady());

		// An incent ad loads by itself after start; showing consumes it.
		Await.until(() -> Manager.isIncentReady());
		Manager.showIncent();
		assertFalse(Manager.isIncentReady());
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Closing the incent dialog reports onReward, and another incent ad loads afterwards.
		unity("incent|onReward");
		Await.until(() -> Manager.isIncentReady());
	}

	@Test
	public void callBackReceiverAwakeSplashAndQuit() {
		started();
		// setCallBack sends all later messages to the "Ads" receiver and "OnAd" method.
		Manager.setCallBack("Ads", "OnAd");
		Manager.loadInsert();
		Await.until(() -> UnityPlayer.messages.contains("Ads.OnAd: GDT|insert|onADReceive"));
		// Going to the background and coming back starts SplashActivity with IsAwake set.
		controller.pause().stop();
		controller.start();
		Intent awake = shadowOf(game).getNextStartedActivity();
		assertTrue(awake.getBooleanExtra("IsAwake", false));
		controller.resume();
		// quitGame finishes the game activity.
		Manager.quitGame();
		assertTrue(game.isFinishing());
	}
}
