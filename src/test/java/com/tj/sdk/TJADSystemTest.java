/*
 * Tests TJADSystem, the launch activity. On a first launch with an app id in metadata and no saved
 * NoAds, it asks Main's check. It opens the splash ad for "on" and the game for "off", then
 * finishes. TJADSystem.first and Main.flag are statics, so they are reset before every launch that
 * should ask again. When no answer comes within 1000 ms of looper time, it goes into the game and
 * later answers open nothing.
 */
package com.tj.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.vendor.console.Await;
import com.vendor.console.ConsoleServer;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TJADSystemTest {
	ConsoleServer server;

	@Before
	public void setUp() throws Exception {
		server = Await.server();
		TJADSystem.first = true;
		resetFlag();
	}

	static void resetFlag() throws Exception {
		// flag is not accessible from here; "null" is the unset value also used in MainTest.
		java.lang.reflect.Field flag = com.brivono.Main.class.getDeclaredField("flag");
		flag.setAccessible(true);
		flag.set(null, "null");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static void setAppId(String appId) {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.tj.sdk").applicationInfo.metaData.putString("TJADSystem_APPID", appId);
	}

	static String opened(TJADSystem launcher) {
		// Peeks rather than consumes, so launch() can poll and then read the same intent.
		Intent next = shadowOf(launcher).peekNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	String launch() {
		TJADSystem launcher = Robolectric.buildActivity(TJADSystem.class).setup().get();
		// Waits until something has opened and the launcher is finishing.
		Await.until(() -> opened(launcher) != null && launcher.isFinishing());
		return opened(launcher);
	}

	@Test
	public void onOpensTheSplashAndOffGoesIntoTheGame() throws Exception {
		setAppId("app1");
		assertEquals("com.fenrono.ads.channel.g.SplashActivity", launch());
		// The last request carries the app id from metadata.
		assertTrue(server.requests.get(server.requests.size() - 1).contains("appId=app1"));
		TJADSystem.first = true;
		resetFlag();
		// With the check's blocked region set, the answer is "off" and the launcher opens the
		// game.
		server.blocked = "北京";
		assertEquals(MainActivity.class.getName(), launch());
	}

	@Test
	public void withoutAppIdWithNoAdsOrOnALaterLaunchGoesStraightIntoTheGame() {
		// Three launches go straight to the game with no request: no app id, a launch after the
		// first one, and NoAds saved.
		assertEquals(MainActivity.class.getName(), launch());
		setAppId("app1");
		assertEquals(MainActivity.class.getName(), launch());
		TJADSystem.first = true;
		TJAndroid.SaveData(RuntimeEnvironment.getApplication(), "NoAds", true);
		assertEquals(MainActivity.class.getName(), launch());
		assertTrue(server.requests.isEmpty());
	}

	@Test
	public void noAnswerWithinOneSecondGoesIntoTheGameAndALateAnswerOpensNothing() throws Exception {
		try (ServerSocket silent = new ServerSocket(0)) {
			// With http.proxyPort on a socket that nothing reads, the test expects no answer in
			// time.
			System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
			setAppId("app1");
			TJADSystem launcher = Robolectric.buildActivity(TJADSystem.class).setup().get();
			assertEquals(null, opened(launcher));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
			assertEquals(MainActivity.class.getName(), opened(launcher));
			// Consumes the game intent so that a later peek shows only activities opened
			// afterwards.
			shadowOf(launcher).getNextStartedActivity();
			// The stored listener is driven by hand with "on" and then an error; after the timeout
			// neither opens anything.
			java.lang.reflect.Field answer = com.brivono.Main.class.getDeclaredField("mLocationInterface");
			answer.setAccessible(true);
			((com.brivono.LocationInterface) answer.get(null)).complete("on");
			((com.brivono.LocationInterface) answer.get(null)).error("error");
			assertEquals(null, opened(launcher));
		}
	}
}
