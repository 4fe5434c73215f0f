package com.fenrono;

import com.unity3d.player.UnityPlayer;

/**
 * Sends the ad SDK's events to the game's receiver, Unity's TJSDK object until setCallBack names
 * another.
 */
public class UnityBridge {
    private static String callBackClassName = "TJSDK";
    private static String callBackMethodName = "TJAP_OnADCallBack";

    public static void setCallBack(String className, String methodName) {
        callBackClassName = className;
        callBackMethodName = methodName;
    }

    public static void UnitySendMessage(String message) {
        UnityPlayer.UnitySendMessage(callBackClassName, callBackMethodName, message);
    }
}
