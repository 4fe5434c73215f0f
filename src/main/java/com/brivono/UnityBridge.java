package com.brivono;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

/**
 * Sends the location check's results to the receiver the game's scripts set.
 */
public class UnityBridge {
    public static Activity mActivity = UnityPlayer.currentActivity;

    private static String callBackClassName;
    private static String callBackFunctionName;

    public static void setCallBack(String className, String functionName) {
        mActivity = UnityPlayer.currentActivity;
        callBackClassName = className;
        callBackFunctionName = functionName;
    }

    public static void UnitySendMessage(String message) {
        UnitySendMessage(callBackClassName, callBackFunctionName, message);
    }

    public static void UnitySendMessage(String object, String method, String message) {
        UnityPlayer.UnitySendMessage(object, method, message);
    }
}
