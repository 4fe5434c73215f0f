/*
 * Stand-in for the GDT ad SDK: the splash listener.
 */
package com.qq.e.ads.splash;

public interface SplashADListener {
	void onADDismissed();

	void onNoAD(int code);

	void onADPresent();

	void onADClicked();

	void onADTick(long millisLeft);
}
