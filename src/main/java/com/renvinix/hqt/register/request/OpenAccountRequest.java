/*
 * Abstract request for account/newOpenAccount.json that types its response as a BaseBean holding a
 * RiskRearBean; it fixes only the path and the result type.
 */
package com.renvinix.hqt.register.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.register.bean.RiskRearBean;
import com.google.gson.reflect.TypeToken;

public abstract class OpenAccountRequest extends HqtBaseRequest<RiskRearBean> {
	/**
	 * Shared static token, built once.
	 */
	private static TypeToken<BaseBean<RiskRearBean>> typeToken =
	new TypeToken<BaseBean<RiskRearBean>>(
	) {
	};

	public OpenAccountRequest(Context context) {
		super(context);
	}
	@Override
	protected String getPath() {
		return "account/newOpenAccount.json";
	}
	@Override
	protected TypeToken<BaseBean<RiskRearBean>> getResultType() {
		return typeToken;
	}
}
