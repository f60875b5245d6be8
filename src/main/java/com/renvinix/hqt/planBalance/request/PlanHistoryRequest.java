/*
 * Gives HqtBaseRequest the balancePlan history path and a static Gson type token for
 * BaseBean<PlanHistoryBean>, built once so the generic type survives erasure; callers subclass
 * this abstract class to send it.
 */
package com.renvinix.hqt.planBalance.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.planBalance.bean.PlanHistoryBean;
import com.google.gson.reflect.TypeToken;

public abstract class PlanHistoryRequest extends HqtBaseRequest<PlanHistoryBean> {

	public PlanHistoryRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "balancePlan/queryHistory.json";
	}

	private static TypeToken<BaseBean<PlanHistoryBean>> typeToken = new TypeToken<BaseBean<PlanHistoryBean>>() {
	};

	@Override
	protected TypeToken<BaseBean<PlanHistoryBean>> getResultType() {
		return typeToken;
	}
}
