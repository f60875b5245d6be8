/*
 * Abstract request that calls account/signOut.json and expects a BaseBean with untyped Object
 * data. Subclasses supply the handling of its outcome.
 */
package com.renvinix.hqt.other.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.google.gson.reflect.TypeToken;

public abstract class SignOutRequest extends HqtBaseRequest<Object> {

	/**
	 * Object as the data type, since the payload is not read as a specific bean.
	 */
	private static TypeToken<BaseBean<Object>> typeToken = new TypeToken<BaseBean<Object>>() {
	};

	protected SignOutRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "account/signOut.json";
	}

	@Override
	protected TypeToken<BaseBean<Object>> getResultType() {
		return typeToken;
	}
}
