/*
 * Stand-in for the Unity engine's UnityPlayer (the host program, not served). It holds the activity
 * Unity runs in, and prints and keeps each message sent to the game's scripts.
 */
package com.unity3d.player;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
	public static Activity currentActivity;

	/** Each message as "object.method: message", in the order sent. */
	public static final List<String> messages = new CopyOnWriteArrayList<>();

	public static void UnitySendMessage(String object, String method, String message) {
		String line = object + "." + method + ": " + message;
		System.out.println("UnitySendMessage " + line);
		messages.add(line);
	}
}
