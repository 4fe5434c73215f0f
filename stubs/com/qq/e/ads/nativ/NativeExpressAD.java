/*
 * Stand-in for the GDT ad SDK's native ads (an ad service): a load gives placeholder ad views, or
 * onNoAD when it has no id or filling is off.
 */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.StandIn;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
	public interface NativeExpressADListener {
		void onADLoaded(List<NativeExpressADView> views);

		void onNoAD(int code);

		void onADExposure(NativeExpressADView view);

		void onADClicked(NativeExpressADView view);
	}

	private final Context context;
	private final String posId;
	private final NativeExpressADListener listener;

	public NativeExpressAD(Context context, String appId, String posId, NativeExpressADListener listener) {
		this.context = context;
		this.posId = posId;
		this.listener = listener;
	}

	public void loadAD(final int count) {
		final int code = StandIn.noAdCode(posId);
		StandIn.post(() -> {
			if (code != 0) {
				listener.onNoAD(code);
				return;
			}
			List<NativeExpressADView> views = new ArrayList<>();
			for (int i = 0; i < count; i++)
				views.add(new NativeExpressADView(context, listener));
			listener.onADLoaded(views);
		});
	}
}
