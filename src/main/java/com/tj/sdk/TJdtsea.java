/*
 * Passes the given code as the app key to StartSDK, using Unity's current activity.
 */
package com.tj.sdk;

import com.android.service.StartSDK;
import com.unity3d.player.UnityPlayer;

public class TJdtsea {
	
	public static void Init(String code)
    {
        StartSDK.getInstance(UnityPlayer.currentActivity).SetAppKey(code);
    }
}
