/*
 * Stand-in for the dtsea SDK's StartSDK (outside code, not served): one instance that keeps the app
 * key it is given.
 */
package com.android.service;

import android.content.Context;

public class StartSDK {
	private static StartSDK instance;

	private String appKey;

	public static synchronized StartSDK getInstance(Context context) {
		if (instance == null)
			instance = new StartSDK();
		return instance;
	}

	public void SetAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getAppKey() {
		return appKey;
	}
}
