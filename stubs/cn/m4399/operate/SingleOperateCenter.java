/*
 * Stand-in for the 4399 payment SDK (billing, not rebuilt). It answers unpaid: a recharge reports
 * notifyDeliverGoods(false, order) and onRechargeFinished(false, reason) to the listener given to
 * init; after destroy() it reports nothing until the next init.
 */
package cn.m4399.operate;

import android.app.Activity;

import cn.m4399.recharge.RechargeOrder;

public class SingleOperateCenter {
	public interface SingleRechargeListener {
		boolean notifyDeliverGoods(boolean orderSuccess, RechargeOrder order);

		void onRechargeFinished(boolean isSuccess, String info);
	}

	private static final SingleOperateCenter instance = new SingleOperateCenter();

	private SingleRechargeListener listener;

	public static SingleOperateCenter getInstance() {
		return instance;
	}

	public void init(Activity activity, SingleRechargeListener listener) {
		this.listener = listener;
	}

	public void recharge(Activity activity, String amount, String productName) {
		if (listener == null)
			return;
		listener.notifyDeliverGoods(false, new RechargeOrder(amount, productName));
		listener.onRechargeFinished(false, "未支付");
	}

	public void destroy() {
		listener = null;
	}
}
