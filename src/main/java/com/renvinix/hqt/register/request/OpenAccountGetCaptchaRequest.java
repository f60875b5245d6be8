/*
 * Abstract request for account/openAccountGetCaptcha.json that types its response as a BaseBean
 * holding a CaptchaSeqNoBean; callers must subclass it before use.
 */
package com.renvinix.hqt.register.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.register.bean.CaptchaSeqNoBean;
import com.google.gson.reflect.TypeToken;

public abstract class OpenAccountGetCaptchaRequest extends HqtBaseRequest<CaptchaSeqNoBean> {
	/**
	 * getResultType returns this same shared instance on every call.
	 */
	private static TypeToken<BaseBean<CaptchaSeqNoBean>> typeToken =
	new TypeToken<BaseBean<CaptchaSeqNoBean>>(
	) {
	};

	public OpenAccountGetCaptchaRequest(Context context) {
		super(context);
	}
	@Override
	protected String getPath() {
		return "account/openAccountGetCaptcha.json";
	}
	@Override
	protected TypeToken<BaseBean<CaptchaSeqNoBean>> getResultType() {
		return typeToken;
	}
}
