/*
 * Points HqtBaseRequest at account/paymentAddCPAuthentication.json and has the reply read as
 * BaseBean<ChinaPayResult>. The class is abstract, so each use is a subclass built with a Context.
 */
package com.renvinix.hqt.paymentadd.request;

import android.content.Context;

import com.renvinix.hqt.buy.bean.ChinaPayResult;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.google.gson.reflect.TypeToken;

public abstract class PaymentAddAuthRequest extends HqtBaseRequest<ChinaPayResult> {

	/**
	 * The anonymous subclass lets Gson keep the full generic type, and being static, one token
	 * serves every instance.
	 */
	private static TypeToken<BaseBean<ChinaPayResult>> typeToken = new TypeToken<BaseBean<ChinaPayResult>>() {};

	protected String getPath() {
		return "account/paymentAddCPAuthentication.json";
	}

	@Override
	protected TypeToken<BaseBean<ChinaPayResult>> getResultType() {
		return typeToken;
	}

	public PaymentAddAuthRequest(Context context) {
		super(context);
	}

}
