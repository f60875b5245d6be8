/*
 * Abstract request for account/openAccountCPAuthentication.json that types its response as a
 * BaseBean holding a ChinaPayResult, a bean taken from the buy package rather than the register
 * one.
 */
package com.renvinix.hqt.register.request;

import android.content.Context;

import com.renvinix.hqt.buy.bean.ChinaPayResult;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.google.gson.reflect.TypeToken;

public abstract class OpenAccountCPAuthRequest extends HqtBaseRequest<ChinaPayResult> {
	/**
	 * Created once and shared by all instances.
	 */
	private static TypeToken<BaseBean<ChinaPayResult>> typeToken = new TypeToken<BaseBean<ChinaPayResult>>(
	) {
	};

	public OpenAccountCPAuthRequest(Context context) {
		super(context);
	}
	@Override
	protected String getPath() {
		return "account/openAccountCPAuthentication.json";
	}
	@Override
	protected TypeToken<BaseBean<ChinaPayResult>> getResultType() {
		return typeToken;
	}
}
