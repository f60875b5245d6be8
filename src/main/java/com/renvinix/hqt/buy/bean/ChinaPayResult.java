/*
 * Carries the values for starting a ChinaPay payment. It has no setters, so the fields are only
 * read here and must be filled from outside the class, for example by a JSON parser that writes
 * fields directly.
 */
package com.renvinix.hqt.buy.bean;

import java.io.Serializable;

/**
 * The order that the ChinaPay plug-in is started with, and the trade request it belongs to.
 */
public class ChinaPayResult implements Serializable {

	/**
	 * Fixed at 1 so the serialized form stays readable as long as the fields keep their names and
	 * types.
	 */
	private static final long serialVersionUID = 1L;

	private String merchantId;
	private String merchantOrderId;
	private String merchantOrderTime;
	private String orderKey;
	private String sign;
	private String tradeRequestId;

	public String getMerchantId() {
		return merchantId;
	}

	public String getMerchantOrderId() {
		return merchantOrderId;
	}

	public String getMerchantOrderTime() {
		return merchantOrderTime;
	}

	public String getOrderKey() {
		return orderKey;
	}

	public String getSign() {
		return sign;
	}

	public String getTradeRequestId() {
		return tradeRequestId;
	}
}
