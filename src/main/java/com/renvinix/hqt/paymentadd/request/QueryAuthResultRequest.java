/*
 * Points HqtBaseRequest at query/authenticateResult.json. The reply's data is left as a plain
 * Object inside BaseBean; the class is abstract and used through subclasses.
 */
package com.renvinix.hqt.paymentadd.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.google.gson.reflect.TypeToken;

public abstract class QueryAuthResultRequest extends HqtBaseRequest<Object> {

	/**
	 * Shared static token returned by getResultType.
	 */
	private static TypeToken<BaseBean<Object>> typeToken = new TypeToken<BaseBean<Object>>() {};

	protected String getPath() {
		return "query/authenticateResult.json";
	}

	@Override
	protected TypeToken<BaseBean<Object>> getResultType() {
		return typeToken;
	}

	public QueryAuthResultRequest(Context context) {
		super(context);
	}

}
