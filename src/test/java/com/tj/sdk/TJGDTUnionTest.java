/*
 * Tests TJGDTUnion's banner and interstitial, and TJ4399 payment, which all report to Unity. Ad
 * messages take the form "TJSDK.TJGDTUnion_OnADCallBack: Ad|Event|key", with a code after a
 * failure. sent() removes each expected message so it cannot match a later check. Loads finish on
 * the main looper, so tests idle it. GDTADManager.fill switches between fill and no fill (code
 * 5004) and is restored after each test.
 */
package com.tj.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;

import com.qq.e.comm.managers.GDTADManager;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TJGDTUnionTest {
	static final String AD = "TJSDK.TJGDTUnion_OnADCallBack: ";
	TJGDTUnion gdt = new TJGDTUnion();

	@Before
	public void setUp() {
		Robolectric.buildActivity(MainActivity.class).setup();
		UnityPlayer.messages.clear();
	}

	@After
	public void fillAgain() {
		GDTADManager.fill = true;
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static void sent(String message) {
		// remove is false when the message is absent, and the current list is shown on failure.
		assertTrue(UnityPlayer.messages.toString(), UnityPlayer.messages.remove(AD + message));
	}

	@Test
	public void bannerBeforeInitThenShownMovedAndHidden() {
		// Before Init there is no banner, so it reports NoAD.
		gdt.ShowBanner(true);
		sent("Banner|NoAD|");
		gdt.Init("app", "banner", "inter");
		idle(100);
		sent("Banner|RequestSuccess|");
		gdt.ShowBanner(true);
		// The show is posted; idle(0) runs it before the banner is checked.
		idle(0);
		sent("Banner|RequestSuccess|");
		assertEquals(gdt.banner, gdt.BVG.getChildAt(0));
		// A new banner starts at bottom centre.
		assertEquals(Gravity.CENTER | Gravity.BOTTOM, ((WindowManager.LayoutParams) gdt.BVG.getLayoutParams()).gravity);
		gdt.UpdateBannerPos(Gravity.TOP);
		assertEquals(Gravity.TOP, ((WindowManager.LayoutParams) gdt.BVG.getLayoutParams()).gravity);
		// Hiding removes the banner from BVG.
		gdt.ShowBanner(false);
		assertEquals(0, gdt.BVG.getChildCount());
	}

	@Test
	public void interstitialShowsWhenReadyAndLoadsTheNextOnClose() {
		// Before Init, an interstitial request reports NoAD with its key.
		gdt.ShowInterstitial("k0");
		sent("Interstitial|NoAD|k0");
		gdt.Init("app", "banner", "inter");
		idle(100);
		// The first load carries "null" because no key has been given yet.
		sent("Interstitial|RequestSuccess|null");
		gdt.ShowInterstitial("k1");
		// Right after the load succeeds the interstitial is still not ready; only 500 ms more make
		// k2 show.
		sent("Interstitial|NoAD|k1");
		idle(500);
		gdt.ShowInterstitial("k2");
		sent("Interstitial|StartShow|k2");
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Closing the dialog reports OnClose and reloads; the new RequestSuccess carries the last
		// key, k2.
		idle(0);
		sent("Interstitial|OnClose|k2");
		sent("Interstitial|RequestSuccess|k2");
		gdt.ShowInterstitial("k3");
		sent("Interstitial|NoAD|k3");
		idle(500);
		// With no fill the reload fails with 5004; it is retried 2000 ms later and succeeds once
		// fill is back.
		GDTADManager.fill = false;
		gdt.tjInterstitial.Load();
		idle(0);
		sent("Interstitial|RequestFailed|k3|5004");
		GDTADManager.fill = true;
		idle(2000);
		sent("Interstitial|RequestSuccess|k3");
	}

	@Test
	public void noFillFailsAndTheInterstitialIsMadeAgain2sLater() {
		GDTADManager.fill = false;
		gdt.Init("app", "banner", "inter");
		idle(100);
		sent("Banner|RequestFailed|5004");
		sent("Interstitial|RequestFailed|null|5004");
		GDTADManager.fill = true;
		// At 1999 ms the retry has not run; one more millisecond reaches 2000 ms.
		idle(1999);
		assertFalse(gdt.tjInterstitial.isReady);
		idle(1);
		sent("Interstitial|RequestSuccess|null");
	}

	@Test
	public void payAnswersUnpaidAndNothingAfterQuit() {
		TJ4399 pay = new TJ4399();
		pay.Init("game-key", "Game", 1);
		// Each pay answers with notifyDeliverGoods false, the order and the callback key, then
		// onRechargeFinished false.
		pay.Pay("6", "Gems", "cb1");
		assertEquals("TJSDK.TJ4399_OnPayCallBack: notifyDeliverGoods|false|RechargeOrder{amount=6, product=Gems}|cb1", UnityPlayer.messages.get(0));
		assertTrue(UnityPlayer.messages.get(1).startsWith("TJSDK.TJ4399_OnPayCallBack: onRechargeFinished|false|"));
		// After Quit, Pay sends nothing, so the count stays at 2.
		pay.Quit();
		pay.Pay("6", "Gems", "cb2");
		assertEquals(2, UnityPlayer.messages.size());
	}
}
