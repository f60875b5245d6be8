/*
 * Describes the request that submits a redemption confirmation. It supplies the endpoint path and
 * a TypeToken for BaseBean<TradeViewResult>, and is left abstract for callers to subclass.
 */
package com.renvinix.hqt.redeem.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.bean.TradeViewResult;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.google.gson.reflect.TypeToken;

public abstract class RedeemRequest extends HqtBaseRequest<TradeViewResult> {

	/**
	 * A single shared anonymous subclass keeps the generic BaseBean<TradeViewResult> type visible
	 * to Gson at runtime.
	 */
	private static TypeToken<BaseBean<TradeViewResult>> typeToken = new TypeToken<BaseBean<TradeViewResult>>() {};
	
	public RedeemRequest(Context ctx) {
		super(ctx);
	}

	@Override
	protected String getPath() {
		return "redeem/confirm.json";
	}

	@Override
	protected TypeToken<BaseBean<TradeViewResult>> getResultType() {
		return typeToken;
	}

}
