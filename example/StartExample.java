import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import com.android.service.StartSDK;
import com.fenrono.Manager;
import com.tj.sdk.MainActivity;
import com.tj.sdk.TJ4399;
import com.tj.sdk.TJADSystem;
import com.tj.sdk.TJAndroid;
import com.tj.sdk.TJGDTUnion;
import com.tj.sdk.TJUMSocial;
import com.tj.sdk.TJUMSocial_ShareActivity;
import com.tj.sdk.TJdtsea;
import com.unity3d.player.UnityPlayer;
import com.vendor.console.Await;
import com.vendor.console.ConsoleServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Android's part runs under Robolectric; this does Unity's part and no more. It starts the
 * stand-in server, launches TJADSystem as Android does, follows the activity it opens, then calls the
 * plug-in classes the way the game's scripts would, printing what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	static void print(String what, Object value) {
		System.out.println("[start] " + what + " -> " + value);
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static Intent opened(Activity from) {
		Intent[] next = new Intent[1];
		Await.until(() -> (next[0] == null ? next[0] = shadowOf(from).getNextStartedActivity() : next[0]) != null);
		print(from.getClass().getSimpleName() + " opened", next[0].getComponent().getClassName());
		return next[0];
	}

	@Test
	public void start() throws Exception {
		ConsoleServer server = new ConsoleServer(0).start();
		server.useAsProxy();
		// The game's own settings: its app id and ad ids.
		Bundle meta = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.tj.sdk").applicationInfo.metaData;
		meta.putString("TJADSystem_APPID", "game-app");
		for (String key : new String[] {"GDTAPPKEY", "GDTSPLASHKEY", "GDTBANNERKEY", "GDTINSERTKEY", "GDTINCENTKEY"})
			meta.putString(key, key.toLowerCase());
		RuntimeEnvironment.getApplication().getSharedPreferences("GDTData", 0).edit()
				.putString("GDTAPPKEY", "gdtappkey").putString("GDTSPLASHKEY", "gdtsplashkey").commit();

		// Launch, as Android does.
		TJADSystem launcher = Robolectric.buildActivity(TJADSystem.class).setup().get();
		Intent next = opened(launcher);
		if (next.getComponent().getClassName().endsWith("SplashActivity")) {
			Activity splash = Robolectric.buildActivity(Activity.class.getClassLoader()
					.loadClass(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			print("splash records", splash.getSharedPreferences("GDTData", 0).getAll());
			idle(3000);
			opened(splash);
		}
		MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
		print("Unity runs in", UnityPlayer.currentActivity.getClass().getName());

		// TJAndroid and TJdtsea.
		TJAndroid.ShowMessage("Hello from Unity");
		print("ShowMessage toast", ShadowToast.getTextOfLatestToast());
		TJAndroid.SaveData(game, "best", "1200");
		print("LoadDataString(best)", TJAndroid.LoadDataString(game, "best"));
		print("GetMetaID(TJSDK_UnityClassName)", TJAndroid.GetMetaID("TJSDK_UnityClassName"));
		TJAndroid.IntoUnity(game);
		opened(game);
		TJdtsea.Init("dtsea-key");
		print("TJdtsea app key", StartSDK.getInstance(game).getAppKey());

		// Banner, interstitial and payment.
		TJGDTUnion gdt = new TJGDTUnion();
		gdt.Init("gdt-app", "banner-1", "inter-1");
		idle(600);
		gdt.ShowBanner(true);
		gdt.ShowInterstitial("level-1");
		idle(0);
		TJ4399 pay = new TJ4399();
		pay.Init("game-key", "Game", 1);
		pay.Pay("6", "Gems", "order-1");

		// Sharing.
		TJUMSocial social = new TJUMSocial();
		social.SetSinaWeibo("sina-key", "sina-secret", "http://example.com/callback");
		social.SetShareContent(1, "My score", "I scored 1200", null, null);
		social.Share("share-1");
		idle(0);
		Robolectric.buildActivity(TJUMSocial_ShareActivity.class, opened(game)).setup();
		idle(100);
		ListView platforms = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < platforms.getAdapter().getCount(); i++)
			shown.append(platforms.getAdapter().getItem(i)).append(' ');
		print("share board shows", shown.toString().trim());

		// The ad SDK.
		Manager.start("publisher-1");
		Manager.showBanner();
		Manager.loadInsert();
		Await.until(Manager::isInsertReady);
		Manager.showInsert();
		Await.until(Manager::isIncentReady);
		Manager.showIncent();
		idle(0);
		Thread.sleep(500);

		print("Unity received", "");
		for (String message : UnityPlayer.messages)
			System.out.println("[start]   " + message);
		print("the server saw", "");
		for (String request : server.requests)
			System.out.println("[start]   " + request);
		server.stop();
	}
}
