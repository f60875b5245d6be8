/*
 * Points HqtBaseRequest at account/paymentAddCheckCaptcha.json. The reply's data is typed only as
 * Object, so no field of it is mapped to a bean.
 */
package com.renvinix.hqt.paymentadd.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.google.gson.reflect.TypeToken;

public abstract class PaymentAddCheckCaptchaRequest extends HqtBaseRequest<Object> {

	/**
	 * Static, so getResultType hands out the same token for every instance.
	 */
	private static TypeToken<BaseBean<Object>> typeToken = new TypeToken<BaseBean<Object>>() {};

	protected String getPath() {
		return "account/paymentAddCheckCaptcha.json";
	}

	@Override
	protected TypeToken<BaseBean<Object>> getResultType() {
		return typeToken;
	}

	public PaymentAddCheckCaptchaRequest(Context context) {
		super(context);
	}

}
