/*
 * Stand-in for the GDT ad SDK: one native ad's view, a placeholder ad; render() reports its exposure.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.util.StandIn;

public class NativeExpressADView extends FrameLayout {
	private final NativeExpressAD.NativeExpressADListener listener;

	NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
		super(context);
		this.listener = listener;
		addView(StandIn.ad(context, "原生广告"));
		getChildAt(0).setOnClickListener(v -> listener.onADClicked(this));
	}

	public void render() {
		StandIn.post(() -> listener.onADExposure(this));
	}

	public void destroy() {
		removeAllViews();
	}
}
