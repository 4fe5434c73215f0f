/*
 * Stand-in for the 4399 payment SDK (billing, not rebuilt): one order, its amount and product.
 */
package cn.m4399.recharge;

public class RechargeOrder {
	private final String amount;
	private final String product;

	public RechargeOrder(String amount, String product) {
		this.amount = amount;
		this.product = product;
	}

	@Override
	public String toString() {
		return "RechargeOrder{amount=" + amount + ", product=" + product + "}";
	}
}
