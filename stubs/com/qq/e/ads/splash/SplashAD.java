/*
 * Stand-in for the GDT ad SDK's splash (an ad service): it loads at once; with fill it puts a
 * placeholder ad in the container, reports onADPresent, then onADTick with the time left every 500
 * ms, then onADDismissed after 3 s; a tap reports onADClicked. Without fill it reports onNoAD.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.StandIn;

public class SplashAD {
	private static final long SHOWN_MS = 3000;
	private static final long TICK_MS = 500;

	private final SplashADListener listener;
	private long left = SHOWN_MS;

	public SplashAD(Activity activity, final ViewGroup container, View skip, String appId, String posId,
			SplashADListener listener, int fetchDelay) {
		this.listener = listener;
		final int code = StandIn.noAdCode(posId);
		StandIn.post(() -> {
			if (code != 0) {
				listener.onNoAD(code);
				return;
			}
			TextView ad = StandIn.ad(activity, "开屏广告");
			ad.setOnClickListener(v -> listener.onADClicked());
			container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			listener.onADPresent();
			tick();
		});
	}

	private void tick() {
		if (left <= 0) {
			listener.onADDismissed();
			return;
		}
		listener.onADTick(left);
		left -= TICK_MS;
		StandIn.postDelayed(this::tick, TICK_MS);
	}
}
