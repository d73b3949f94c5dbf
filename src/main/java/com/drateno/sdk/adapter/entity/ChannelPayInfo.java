/*
 * Immutable record of one order: the order id, product name and price are set once in the
 * constructor and then only read through getters. toString prints all three values for logs.
 */
package com.drateno.sdk.adapter.entity;

/**
 * One order the game asks a channel to charge.
 */
public class ChannelPayInfo {

	private final String orderId;
	private final String productName;
	/**
	 * Price is a plain double, so the UC pay test's 6.0 shows up in its result JSON as
	 * order_amount "6.0".
	 */
	private final double productPrice;

	public ChannelPayInfo(String orderId, String productName, double productPrice) {
		this.orderId = orderId;
		this.productName = productName;
		this.productPrice = productPrice;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getProductName() {
		return productName;
	}

	public double getProductPrice() {
		return productPrice;
	}

	@Override
	public String toString() {
		return "ChannelPayInfo{orderId=" + orderId + ", productName=" + productName + ", productPrice=" + productPrice + "}";
	}
}
