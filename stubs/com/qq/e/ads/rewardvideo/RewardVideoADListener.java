/*
 * Stand-in for the GDT ad SDK: the rewarded video listener.
 */
package com.qq.e.ads.rewardvideo;

public interface RewardVideoADListener {
	void onADLoad();

	void onADShow();

	void onReward();

	void onADClose();

	void onError(int code);
}
