/*
 * Gives HqtBaseRequest the balancePlan canPlan path and a Gson type token for BaseBean<CanPlan>;
 * the token is a static anonymous subclass, built once and shared, so the generic type survives
 * erasure; callers subclass this abstract class.
 */
package com.renvinix.hqt.planBalance.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.planBalance.bean.CanPlan;
import com.google.gson.reflect.TypeToken;

public abstract class CanPlanValidateRequest extends HqtBaseRequest<CanPlan> {

	public CanPlanValidateRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "balancePlan/canPlan.json";
	}

	private static TypeToken<BaseBean<CanPlan>> typeToken = new TypeToken<BaseBean<CanPlan>>() {
	};

	@Override
	protected TypeToken<BaseBean<CanPlan>> getResultType() {
		return typeToken;
	}
}
