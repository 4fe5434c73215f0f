/*
 * Stand-in for the GDT ad SDK's interstitial (an ad service): a load fills with a placeholder ad, or
 * reports onNoAD when it has no id or filling is off; show() puts it up as a dialog with a close
 * control, and closing it reports onADClosed.
 */
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.app.AlertDialog;

import com.qq.e.comm.util.StandIn;

public class InterstitialAD {
	private final Activity activity;
	private final String posId;
	private AbstractInterstitialADListener listener;
	private AlertDialog dialog;

	public InterstitialAD(Activity activity, String appId, String posId) {
		this.activity = activity;
		this.posId = posId;
	}

	public void setADListener(AbstractInterstitialADListener listener) {
		this.listener = listener;
	}

	public void loadAD() {
		final int code = StandIn.noAdCode(posId);
		StandIn.post(() -> {
			if (listener == null)
				return;
			if (code != 0)
				listener.onNoAD(code);
			else
				listener.onADReceive();
		});
	}

	public void show() {
		dialog = StandIn.dialog(activity, "插屏广告", () -> {
			if (listener != null)
				listener.onADClosed();
		});
		listener.onADOpened();
		listener.onADExposure();
	}

	public void destory() {
		listener = null;
		if (dialog != null)
			dialog.dismiss();
	}
}
