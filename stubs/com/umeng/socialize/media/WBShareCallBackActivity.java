/*
 * Stand-in for the Umeng share SDK: the activity Weibo calls back; it hands the result to UMShareAPI
 * and closes.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.UMShareAPI;

public class WBShareCallBackActivity extends Activity {
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		finish();
	}
}
