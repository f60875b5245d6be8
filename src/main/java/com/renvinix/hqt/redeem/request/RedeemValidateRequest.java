/*
 * Describes the request that verifies a redemption before confirmation. It supplies the endpoint
 * path and a TypeToken for BaseBean<RedeemValidate>, and callers subclass it.
 */
package com.renvinix.hqt.redeem.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.redeem.bean.RedeemValidate;
import com.google.gson.reflect.TypeToken;

public abstract class RedeemValidateRequest extends HqtBaseRequest<RedeemValidate> {
	
	/**
	 * A single shared anonymous subclass keeps the generic BaseBean<RedeemValidate> type visible
	 * to Gson at runtime.
	 */
	private static TypeToken<BaseBean<RedeemValidate>> typeToken = new TypeToken<BaseBean<RedeemValidate>>() {};

	public RedeemValidateRequest(Context ctx) {
		super(ctx);
	}

	@Override
	protected String getPath() {
		return "redeem/verify.json";
	}

	@Override
	protected TypeToken<BaseBean<RedeemValidate>> getResultType() {
		return typeToken;
	}

}
