/*
 * Stand-in for the GDT ad SDK's banner (an ad service): a load shows a placeholder ad, or reports
 * onNoAD when it has no id or filling is off. With setShowClose it has a close control.
 */
package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.comm.util.StandIn;

public class BannerView extends LinearLayout {
	private final String posId;
	private AbstractBannerADListener listener;
	private boolean showClose;

	public BannerView(Activity activity, ADSize size, String appId, String posId) {
		super(activity);
		this.posId = posId;
	}

	public void setADListener(AbstractBannerADListener listener) {
		this.listener = listener;
	}

	public void setShowClose(boolean showClose) {
		this.showClose = showClose;
	}

	public void loadAD() {
		final int code = StandIn.noAdCode(posId);
		StandIn.post(() -> {
			removeAllViews();
			if (code != 0) {
				listener.onNoAD(code);
				return;
			}
			TextView ad = StandIn.ad(getContext(), "AD");
			ad.setOnClickListener(v -> listener.onADClicked());
			addView(ad);
			if (showClose) {
				TextView close = StandIn.ad(getContext(), "关闭");
				close.setBackgroundColor(0xFF424242);
				close.setOnClickListener(v -> {
					removeAllViews();
					listener.onADClosed();
				});
				addView(close);
			}
			listener.onADReceiv();
			listener.onADExposure();
		});
	}
}
