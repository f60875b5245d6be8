/*
 * Declares the endpoint and reply type for paying a bill. The request behaviour itself comes from
 * HqtBaseRequest.
 */
package com.renvinix.hqt.conveniencePay.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.interBankTransfer.bean.SimpleOrderResult;
import com.google.gson.reflect.TypeToken;

/**
 * Posts to payFee/payBill.json; callers subclass it to handle the parsed SimpleOrderResult.
 */
public abstract class PayBillRequest extends HqtBaseRequest<SimpleOrderResult> {

	/**
	 * One shared token. Its anonymous subclass keeps the full generic type, so the data is read as
	 * SimpleOrderResult.
	 */
	private static TypeToken<BaseBean<SimpleOrderResult>> typeToken = new TypeToken<BaseBean<SimpleOrderResult>>() {
	};

	public PayBillRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		// The only place this request's endpoint is set.
		return "payFee/payBill.json";
	}

	@Override
	protected TypeToken<BaseBean<SimpleOrderResult>> getResultType() {
		return typeToken;
	}
}
