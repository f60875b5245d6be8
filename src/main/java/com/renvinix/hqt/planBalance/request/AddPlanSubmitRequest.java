/*
 * Declares the endpoint and reply type for submitting a new balance plan. Subclasses handle the
 * parsed TradeViewResult.
 */
package com.renvinix.hqt.planBalance.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.bean.TradeViewResult;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.google.gson.reflect.TypeToken;

public abstract class AddPlanSubmitRequest extends HqtBaseRequest<TradeViewResult> {

	public AddPlanSubmitRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "balancePlan/addSubmit.json";
	}

	/**
	 * A shared token whose anonymous subclass keeps the full generic type, so the data is read as
	 * TradeViewResult.
	 */
	private static TypeToken<BaseBean<TradeViewResult>> typeToken = new TypeToken<BaseBean<TradeViewResult>>() {
	};

	@Override
	protected TypeToken<BaseBean<TradeViewResult>> getResultType() {
		return typeToken;
	}
}
