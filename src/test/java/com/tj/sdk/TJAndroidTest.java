/*
 * Checks TJAndroid's static helpers against the MainActivity built in startGame, which many of
 * them reach without it being passed. Covered are the notification, the review and share intents,
 * the toast and quit dialog, metadata lookup, starting the Unity activity, and typed values in the
 * "TJData" preferences. Also checks that TJdtsea.Init hands its key to StartSDK.
 */
package com.tj.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.android.service.StartSDK;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TJAndroidTest {
	MainActivity game;

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void pushNotificationPostsOneThatOpensUnity() {
		// Posts notification id 1, whose small icon is the "icon" drawable and whose tap intent
		// opens UnityPlayerActivity.
		TJAndroid.PushNotification();
		NotificationManager nm = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(1);
		assertEquals(GetID.getDrawable(game, "icon"), n.getSmallIcon().getResId());
		// Confirms the icon exists, since a lookup of 0 on both sides would also pass the previous
		// line.
		assertTrue(GetID.getDrawable(game, "icon") != 0);
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(UnityPlayerActivity.class.getName(), tap.getComponent().getClassName());
	}

	@Test
	public void reviewAndShareStartTheirIntents() {
		TJAndroid.ReviewApp();
		Intent review = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, review.getAction());
		// Review opens an ACTION_VIEW whose data ends with the app's package id.
		assertTrue(review.getDataString().endsWith("id=com.tj.sdk"));
		TJAndroid.NativeShare("hi");
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Native share wraps an ACTION_SEND intent in a chooser.
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
	}

	@Test
	public void toastAndQuitDialog() {
		TJAndroid.ShowMessage("你好");
		assertEquals("你好", ShadowToast.getTextOfLatestToast());
		TJAndroid.QuitDialog();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The negative button dismisses the quit dialog once the looper has run.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void metaDataAndIntoUnity() {
		assertEquals("com.tj.sdk.MainActivity", TJAndroid.GetMetaID("TJSDK_UnityClassName"));
		// A missing key gives "" rather than null.
		assertEquals("", TJAndroid.GetMetaID("Missing"));
		TJAndroid.IntoUnity(game);
		assertEquals(MainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		// An empty TJSDK_UnityClassName makes IntoUnity fall back to UnityPlayerActivity.
		shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
				.applicationInfo.metaData.putString("TJSDK_UnityClassName", "");
		TJAndroid.IntoUnity(game);
		assertEquals(UnityPlayerActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void savedDataKeepsEachType() {
		TJAndroid.SaveData(game, "s", "text");
		TJAndroid.SaveData(game, "i", 7);
		TJAndroid.SaveData(game, "f", 1.5f);
		TJAndroid.SaveData(game, "b", true);
		assertEquals("text", TJAndroid.LoadDataString(game, "s"));
		assertEquals(7, TJAndroid.LoadDataInt(game, "i"));
		assertEquals(1.5f, TJAndroid.LoadDataFloat(game, "f"), 0);
		// The context from ApplicationContext() reads the same preferences as the game.
		assertTrue(TJAndroid.LoadDataBoolean(TJAndroid.ApplicationContext(), "b"));
		// Values keep their native type in "TJData", e.g. an int stays readable with getInt.
		assertEquals(7, game.getSharedPreferences("TJData", 0).getInt("i", 0));
	}

	@Test
	public void dtseaKeepsTheAppKey() {
		TJdtsea.Init("key-1");
		assertEquals("key-1", StartSDK.getInstance(game).getAppKey());
	}
}
