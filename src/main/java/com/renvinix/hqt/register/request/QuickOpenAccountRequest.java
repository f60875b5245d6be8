/*
 * Abstract request for account/quickRegister.json with an untyped Object result inside BaseBean;
 * callers must subclass it before use.
 */
package com.renvinix.hqt.register.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.google.gson.reflect.TypeToken;

public abstract class QuickOpenAccountRequest extends HqtBaseRequest<Object> {
	/**
	 * Built once and reused on each getResultType call.
	 */
	private static TypeToken<BaseBean<Object>> typeToken = new TypeToken<BaseBean<Object>>(
	) {
	};

	public QuickOpenAccountRequest(Context context) {
		super(context);
	}
	@Override
	protected String getPath() {
		return "account/quickRegister.json";
	}
	@Override
	protected TypeToken<BaseBean<Object>> getResultType() {
		return typeToken;
	}
}
