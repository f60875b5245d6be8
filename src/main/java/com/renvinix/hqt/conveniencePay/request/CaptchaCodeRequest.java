/*
 * An abstract request for payFee/captchaCode.json, whose reply is parsed as
 * BaseBean<CaptchaCodeResult>. Being abstract, it is used through a subclass.
 */
package com.renvinix.hqt.conveniencePay.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.conveniencePay.bean.CaptchaCodeResult;
import com.google.gson.reflect.TypeToken;

public abstract class CaptchaCodeRequest extends
		HqtBaseRequest<CaptchaCodeResult> {

	/**
	 * Static TypeToken so Gson sees the full generic result type, shared by all instances.
	 */
	private static TypeToken<BaseBean<CaptchaCodeResult>> typeToken = new TypeToken<BaseBean<CaptchaCodeResult>>() {
	};

	public CaptchaCodeRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "payFee/captchaCode.json";
	}

	@Override
	protected TypeToken<BaseBean<CaptchaCodeResult>> getResultType() {
		return typeToken;
	}

}
