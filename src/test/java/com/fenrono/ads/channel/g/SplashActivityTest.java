/*
 * Tests SplashActivity in its two modes. In launch mode it reads the app and splash keys from the
 * "GDTData" preferences and shows the ad with the logo. It records present, clicked and no-ad
 * flags there, and opens MainActivity once the ad ends after 3000 ms of looper time, or at once
 * when no keys are stored. In in-game mode, set by IsInGame, it reads the keys from the intent,
 * reports exposure to Unity as gameSplash or awake, and only finishes. GDTADManager.fill is
 * static, so fillAgain restores it after each test.
 */
package com.fenrono.ads.channel.g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenrono.Manager;
import com.qq.e.comm.managers.GDTADManager;
import com.tj.sdk.MainActivity;
import com.unity3d.player.UnityPlayer;
import com.util.ResourceUtils;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	SharedPreferences gdt;

	@Before
	public void setUp() {
		gdt = RuntimeEnvironment.getApplication().getSharedPreferences("GDTData", 0);
		UnityPlayer.messages.clear();
	}

	@After
	public void fillAgain() {
		GDTADManager.fill = true;
	}

	/**
	 * Stores both keys; without them launch mode skips the ad entirely.
	 */
	void ids() {
		gdt.edit().putString("GDTAPPKEY", "app").putString("GDTSPLASHKEY", "splash").commit();
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Consumes the next started intent and returns its class name, or null when nothing was
	 * started.
	 */
	static String opened(SplashActivity splash) {
		Intent next = shadowOf(splash).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void launchModeShowsTheAdWithItsLogoRecordsItAndOpensTheGame() {
		ids();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		View logo = splash.findViewById(ResourceUtils.getViewId(splash, "logoContent"));
		assertEquals(View.VISIBLE, logo.getVisibility());
		assertTrue(gdt.getBoolean("GdtSplashPresent", false));
		ViewGroup ad = splash.findViewById(ResourceUtils.getViewId(splash, "splashContent"));
		// Child 0 of splashContent is the ad view; a click is recorded but does not leave the
		// screen before the ad ends.
		ad.getChildAt(0).performClick();
		assertTrue(gdt.getBoolean("GdtSplashClicked", false));
		assertNull(opened(splash));
		idle(3000);
		assertEquals(MainActivity.class.getName(), opened(splash));
		assertTrue(splash.isFinishing());
		// onKeyDown returns true for BACK, so the key counts as handled.
		assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
	}

	@Test
	public void withoutIdsOrWithoutFillItGoesStraightOn() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// With no keys stored, MainActivity opens during setup without any idling.
		assertEquals(MainActivity.class.getName(), opened(splash));
		ids();
		GDTADManager.fill = false;
		splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// No fill is reported through the looper, so it must run before GdtSplashNoAD is set and
		// the game opens.
		idle(0);
		assertTrue(gdt.getBoolean("GdtSplashNoAD", false));
		assertEquals(MainActivity.class.getName(), opened(splash));
		// In in-game mode with no keys in the intent, the activity finishes at once and opens
		// nothing.
		splash = Robolectric.buildActivity(SplashActivity.class, new Intent(splash, SplashActivity.class).putExtra("IsInGame", true)).setup().get();
		assertTrue(splash.isFinishing());
		assertNull(opened(splash));
	}

	@Test
	public void aDismissalWhilePausedWaitsForResume() {
		ids();
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
		// The 3000 ms pass while paused, but the game opens only after resume.
		controller.pause();
		idle(3000);
		assertNull(opened(controller.get()));
		controller.resume();
		assertEquals(MainActivity.class.getName(), opened(controller.get()));
	}

	@Test
	public void inGameModeReportsToUnityAndOnlyFinishes() throws Exception {
		// isUnity is set to true so that in-game exposures go to UnityPlayer.
		java.lang.reflect.Field unity = Manager.class.getDeclaredField("isUnity");
		unity.setAccessible(true);
		unity.setBoolean(null, true);
		// IsAwake false reports as gameSplash and true as awake; both finish without opening
		// anything.
		for (boolean awake : new boolean[] {false, true}) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
					.putExtra("IsInGame", true).putExtra("IsAwake", awake)
					.putExtra("GDTAPPKEY", "app").putExtra("GDTSPLASHKEY", "splash");
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
			idle(3000);
			assertTrue(splash.isFinishing());
			assertNull(opened(splash));
		}
		assertTrue(UnityPlayer.messages.contains("TJSDK.TJAP_OnADCallBack: GDT|gameSplash|onADExposure"));
		assertTrue(UnityPlayer.messages.contains("TJSDK.TJAP_OnADCallBack: GDT|awake|onADExposure"));
		// In-game mode never writes GdtSplashPresent.
		assertFalse(gdt.contains("GdtSplashPresent"));
	}
}
