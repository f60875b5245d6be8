/*
 * Abstract request for account/openAccountCheckCaptcha.json; its result is typed only as Object,
 * so callers get the BaseBean wrapper with no specific data type.
 */
package com.renvinix.hqt.register.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.google.gson.reflect.TypeToken;

public abstract class OpenAccountCheckCaptchaRequest extends HqtBaseRequest<Object> {
	/**
	 * Static, so it is built once per class load.
	 */
	private static TypeToken<BaseBean<Object>> typeToken = new TypeToken<BaseBean<Object>>(
	) {
	};

	public OpenAccountCheckCaptchaRequest(Context context) {
		super(context);
	}
	@Override
	protected String getPath() {
		return "account/openAccountCheckCaptcha.json";
	}
	@Override
	protected TypeToken<BaseBean<Object>> getResultType() {
		return typeToken;
	}
}
