/*
 * Stand-in for the GDT ad SDK's rewarded video (an ad service): a load fills with a placeholder, or
 * reports onError when it has no id or filling is off; showAD() puts it up as a dialog, and closing
 * it after it was shown reports onReward, then onADClose.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;

import com.qq.e.comm.util.StandIn;

public class RewardVideoAD {
	private final Activity activity;
	private final String posId;
	private final RewardVideoADListener listener;

	public RewardVideoAD(Activity activity, String appId, String posId, RewardVideoADListener listener) {
		this.activity = activity;
		this.posId = posId;
		this.listener = listener;
	}

	public void loadAD() {
		final int code = StandIn.noAdCode(posId);
		StandIn.post(() -> {
			if (code != 0)
				listener.onError(code);
			else
				listener.onADLoad();
		});
	}

	public void showAD() {
		StandIn.dialog(activity, "激励视频", () -> {
			listener.onReward();
			listener.onADClose();
		});
		listener.onADShow();
	}
}
