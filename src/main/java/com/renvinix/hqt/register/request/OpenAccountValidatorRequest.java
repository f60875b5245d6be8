/*
 * Abstract request for account/newOpenAccountValidator.json with an untyped Object result inside
 * BaseBean; only the path and the result type are fixed here.
 */
package com.renvinix.hqt.register.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.google.gson.reflect.TypeToken;

public abstract class OpenAccountValidatorRequest extends HqtBaseRequest<Object> {
	/**
	 * One token shared by every instance.
	 */
	private static TypeToken<BaseBean<Object>> typeToken = new TypeToken<BaseBean<Object>>(
	) {
	};

	public OpenAccountValidatorRequest(Context context) {
		super(context);
	}
	@Override
	protected String getPath() {
		return "account/newOpenAccountValidator.json";
	}
	@Override
	protected TypeToken<BaseBean<Object>> getResultType() {
		return typeToken;
	}
}
