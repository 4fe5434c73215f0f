/*
 * Stand-in for the GDT ad SDK (an ad service, not rebuilt): its manager. getPM() is null until
 * initWith; fill says whether loads fill (only a test's call switches it off).
 */
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.managers.plugin.PM;

public class GDTADManager {
	private static final GDTADManager instance = new GDTADManager();

	/** Whether ad loads fill; a test's call may switch it off. */
	public static volatile boolean fill = true;

	private PM pm;

	public static GDTADManager getInstance() {
		return instance;
	}

	public boolean initWith(Context context, String appId) {
		pm = new PM(appId);
		return true;
	}

	public PM getPM() {
		return pm;
	}
}
