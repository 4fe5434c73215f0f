/*
 * Tests the two share front ends, which report to Unity as "TJSDK.OnShareResult: event|detail".
 * TJUMSocial opens TJUMSocial_ShareActivity, and the result arrives through that activity's
 * onActivityResult. UmengSocial shows the platform board over the game and needs both
 * game.onActivityResult and its own onActivityResult. Events are onStart, onResult with the share
 * key, onCancel, or onError naming the platform.
 */
package com.tj.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SharingTest {
	static final String RESULT = "TJSDK.OnShareResult: ";
	MainActivity game;

	@Before
	public void setUp() {
		game = Robolectric.buildActivity(MainActivity.class).setup().get();
		UnityPlayer.messages.clear();
	}

	/**
	 * The board dialog appears after a delay, so 100 ms are idled before clicking the item at the
	 * given index.
	 */
	static void choose(int platform) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(platform);
	}

	/**
	 * Share starts the activity from the game; the recorded intent is used to build that activity,
	 * since Robolectric does not launch it.
	 */
	TJUMSocial_ShareActivity board(TJUMSocial social, String key) {
		social.Share(key);
		shadowOf(Looper.getMainLooper()).idle();
		Intent open = shadowOf(game).getNextStartedActivity();
		return Robolectric.buildActivity(TJUMSocial_ShareActivity.class, open).setup().get();
	}

	@Test
	public void tjSocialSharesThroughItsActivity() {
		TJUMSocial social = new TJUMSocial();
		social.SetSinaWeibo("sina-key", "secret", "http://example.com/cb");
		social.SetShareContent(1, "Title", "Text", null, null);
		TJUMSocial_ShareActivity share = board(social, "k1");
		// Item 0 with Sina configured sends onStart, and a later OK result sends onResult with key
		// k1 and finishes the activity.
		choose(0);
		assertEquals(RESULT + "onStart|", UnityPlayer.messages.get(0));
		share.onActivityResult(1, Activity.RESULT_OK, null);
		assertEquals(RESULT + "onResult|k1", UnityPlayer.messages.get(1));
		assertTrue(share.isFinishing());

		share = board(social, "k2");
		// Item 2 reports onError naming WEIXIN and finishes the activity, with no onStart before
		// it.
		choose(2);
		assertTrue(UnityPlayer.messages.get(2).startsWith(RESULT + "onError|WEIXIN"));
		assertTrue(share.isFinishing());

		share = board(social, "k3");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Dismissing the board without a choice finishes the activity and sends nothing, so the
		// count stays at 3.
		ShadowAlertDialog.getLatestDialog().dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(share.isFinishing());
		assertEquals(3, UnityPlayer.messages.size());
	}

	@Test
	public void umengSocialSharesThroughTheGameActivity() {
		UmengSocial social = new UmengSocial();
		social.SetQQZone("qq-id", "qq-key");
		social.SetShareContent(4, "Title", "Text", "http://example.com/a.png", "http://example.com/game");
		social.Share("u1");
		choose(1);
		assertEquals(RESULT + "onStart|", UnityPlayer.messages.get(0));
		// The result passes through the game activity first, and social.onActivityResult then
		// reports onResult with key u1.
		game.onActivityResult(7, Activity.RESULT_OK, null);
		social.onActivityResult();
		assertEquals(RESULT + "onResult|u1", UnityPlayer.messages.get(1));

		social.Share("u2");
		choose(1);
		game.onActivityResult(7, Activity.RESULT_CANCELED, null);
		social.onActivityResult();
		// Message 2 is the second share's onStart; a canceled result gives onCancel with an empty
		// detail at index 3.
		assertEquals(RESULT + "onCancel|", UnityPlayer.messages.get(3));

		social.Share("u3");
		choose(2);
		// Item 2 reports onError naming QQ at index 4, with no onStart before it.
		assertTrue(UnityPlayer.messages.get(4).startsWith(RESULT + "onError|QQ"));
	}

	@Test
	public void shareContentWithAndWithoutALink() {
		UmengSocial social = new UmengSocial();
		// Without a link, the Sina content is the text plus an image built from the local file
		// path.
		social.SetShareContent(1, "Title", "Text", "/sdcard/shot.png", null);
		assertEquals("Text", social.SINA_Content.mText);
		assertEquals("/sdcard/shot.png", ((UMImage) social.SINA_Content.mMedia).file.getPath());
		// With a link, the text is cleared and the media becomes a UMWeb that uses the title, the
		// text as description, the link as url and the image URL as thumb.
		social.SetShareContent(1, "Title", "Text", "https://example.com/a.png", "https://example.com");
		assertNull(social.SINA_Content.mText);
		UMWeb web = (UMWeb) social.SINA_Content.mMedia;
		assertEquals("Title|Text|https://example.com|https://example.com/a.png", web.title + "|" + web.description + "|" + web.url + "|" + web.thumb.url);
		// Platform 9 leaves the Sina content as it was.
		social.SetShareContent(9, "T", "other", null, null);
		assertEquals("Title", ((UMWeb) social.SINA_Content.mMedia).title);
	}
}
