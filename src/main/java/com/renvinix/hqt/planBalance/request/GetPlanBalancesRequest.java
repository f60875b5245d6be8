/*
 * Gives HqtBaseRequest the balancePlan list path and a type token for a BaseBean wrapping
 * List<PlanBalanceInfo>; the anonymous TypeToken subclass keeps the element type, so Gson can
 * build PlanBalanceInfo entries instead of generic maps. Callers subclass this abstract class.
 */
package com.renvinix.hqt.planBalance.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.planBalance.bean.PlanBalanceInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public abstract class GetPlanBalancesRequest extends HqtBaseRequest<List<PlanBalanceInfo>> {

	public GetPlanBalancesRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "balancePlan/queryList.json";
	}

	private static TypeToken<BaseBean<List<PlanBalanceInfo>>> typeToken = new TypeToken<BaseBean<List<PlanBalanceInfo>>>() {
	};

	@Override
	protected TypeToken<BaseBean<List<PlanBalanceInfo>>> getResultType() {
		return typeToken;
	}
}
