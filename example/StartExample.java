import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.service.StartSDK;
import com.tj.sdk.MainActivity;
import com.tj.sdk.TJAndroid;
import com.tj.sdk.TJdtsea;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Android's part runs under Robolectric; this does Unity's part and no more, calling the
 * plug-in classes the way the game's scripts would and printing what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	static void print(String what, Object value) {
		System.out.println("[start] " + what + " -> " + value);
	}

	@Test
	public void start() {
		MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
		print("Unity runs in", UnityPlayer.currentActivity.getClass().getName());

		TJAndroid.ShowMessage("Hello from Unity");
		print("ShowMessage toast", ShadowToast.getTextOfLatestToast());
		TJAndroid.SaveData(game, "best", "1200");
		print("LoadDataString(best)", TJAndroid.LoadDataString(game, "best"));
		print("GetMetaID(TJSDK_UnityClassName)", TJAndroid.GetMetaID("TJSDK_UnityClassName"));
		TJAndroid.IntoUnity(game);
		print("IntoUnity opened", shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		TJdtsea.Init("dtsea-key");
		print("TJdtsea app key", StartSDK.getInstance(game).getAppKey());
		shadowOf(Looper.getMainLooper()).idle();
	}
}
