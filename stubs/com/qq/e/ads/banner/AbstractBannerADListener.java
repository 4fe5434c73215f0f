/*
 * Stand-in for the GDT ad SDK: the banner listener, with empty defaults for the optional callbacks.
 */
package com.qq.e.ads.banner;

public abstract class AbstractBannerADListener {
	public abstract void onNoAD(int code);

	public abstract void onADReceiv();

	public void onADExposure() {
	}

	public void onADClosed() {
	}

	public void onADClicked() {
	}

	public void onADLeftApplication() {
	}

	public void onADOpenOverlay() {
	}

	public void onADCloseOverlay() {
	}
}
