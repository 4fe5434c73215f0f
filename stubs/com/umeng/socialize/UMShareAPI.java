/*
 * Stand-in for the Umeng share SDK: the share that waits for its platform's answer, which arrives
 * through onActivityResult. RESULT_OK gives onResult, anything else onCancel.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
	private static final UMShareAPI instance = new UMShareAPI();

	private UMShareListener waiting;
	private SHARE_MEDIA platform;

	public static UMShareAPI get(Context context) {
		return instance;
	}

	void waitFor(SHARE_MEDIA platform, UMShareListener listener) {
		this.platform = platform;
		this.waiting = listener;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		UMShareListener listener = waiting;
		waiting = null;
		if (listener == null)
			return;
		if (resultCode == Activity.RESULT_OK)
			listener.onResult(platform);
		else
			listener.onCancel(platform);
	}
}
