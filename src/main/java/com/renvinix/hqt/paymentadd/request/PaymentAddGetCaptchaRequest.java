/*
 * Points HqtBaseRequest at account/paymentAddGetCaptcha.json and has the reply parsed as
 * BaseBean<CaptchaSeqNoBean>. The class is abstract, so each use is a subclass built with a
 * Context.
 */
package com.renvinix.hqt.paymentadd.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.register.bean.CaptchaSeqNoBean;
import com.google.gson.reflect.TypeToken;

public abstract class PaymentAddGetCaptchaRequest extends HqtBaseRequest<CaptchaSeqNoBean> {

	/**
	 * Static and anonymous, so the generic type survives for Gson and one token serves all
	 * instances.
	 */
	private static TypeToken<BaseBean<CaptchaSeqNoBean>> typeToken = new TypeToken<BaseBean<CaptchaSeqNoBean>>() {};

	protected String getPath() {
		return "account/paymentAddGetCaptcha.json";
	}

	@Override
	protected TypeToken<BaseBean<CaptchaSeqNoBean>> getResultType() {
		return typeToken;
	}

	public PaymentAddGetCaptchaRequest(Context context) {
		super(context);
	}

}
