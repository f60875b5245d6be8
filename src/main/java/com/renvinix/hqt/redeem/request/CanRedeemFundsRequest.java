/*
 * Describes the request that fetches the funds the user can redeem. It supplies the endpoint path
 * and a TypeToken for BaseBean<CanRedeemFunds>, the wrapped response type, and stays abstract for
 * callers to subclass.
 */
package com.renvinix.hqt.redeem.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.redeem.bean.CanRedeemFunds;
import com.google.gson.reflect.TypeToken;

public abstract class CanRedeemFundsRequest extends HqtBaseRequest<CanRedeemFunds> {
	
	/**
	 * Built once and shared, because Gson needs an anonymous TypeToken subclass to keep the
	 * generic type at runtime.
	 */
	private static TypeToken<BaseBean<CanRedeemFunds>> typeToken = new TypeToken<BaseBean<CanRedeemFunds>>() {};

	public CanRedeemFundsRequest(Context ctx) {
		super(ctx);
	}

	@Override
	protected String getPath() {
		return "redeem/getCanRedeemMoneyFunds.json";
	}

	@Override
	protected TypeToken<BaseBean<CanRedeemFunds>> getResultType() {
		return typeToken;
	}

}
