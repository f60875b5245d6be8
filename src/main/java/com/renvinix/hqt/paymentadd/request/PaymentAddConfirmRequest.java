/*
 * Supplies HqtBaseRequest with the endpoint account/createPaymentAccount.json and a
 * BaseBean<Object> reply type through getPath and getResultType. The class is abstract, so it is
 * used through subclasses.
 */
package com.renvinix.hqt.paymentadd.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.google.gson.reflect.TypeToken;

public abstract class PaymentAddConfirmRequest extends HqtBaseRequest<Object>{
	/**
	 * One static token, reused by every instance.
	 */
	private static TypeToken<BaseBean<Object>> typeToken = new TypeToken<BaseBean<Object>>() {
	};

	protected String getPath() {
		return "account/createPaymentAccount.json";
	}

	@Override
	protected TypeToken<BaseBean<Object>> getResultType() {
		return typeToken;
	}

	public PaymentAddConfirmRequest(Context context) {
		super(context);
	}
}
