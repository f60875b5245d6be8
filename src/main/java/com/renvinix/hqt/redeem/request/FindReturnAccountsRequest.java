/*
 * Describes the request that fetches payout channels. It supplies the endpoint path and a
 * TypeToken for BaseBean<PayChannel>, whose nested returnAccounts can hold the full account list.
 */
package com.renvinix.hqt.redeem.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.redeem.bean.PayChannel;
import com.google.gson.reflect.TypeToken;

public abstract class FindReturnAccountsRequest extends HqtBaseRequest<PayChannel> {
	
	/**
	 * A single shared anonymous subclass keeps the generic BaseBean<PayChannel> type visible to
	 * Gson at runtime.
	 */
	private static TypeToken<BaseBean<PayChannel>> typeToken = new TypeToken<BaseBean<PayChannel>>() {};

	public FindReturnAccountsRequest(Context ctx) {
		super(ctx);
	}

	@Override
	protected String getPath() {
		return "redeem/channels.json";
	}

	@Override
	protected TypeToken<BaseBean<PayChannel>> getResultType() {
		return typeToken;
	}

}
