/*
 * Supplies HqtBaseRequest with the relative path for validating a new balance plan and a shared
 * Gson type token, built once as a static anonymous subclass so BaseBean<PlanValidate> survives
 * erasure; callers subclass this abstract class.
 */
package com.renvinix.hqt.planBalance.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.planBalance.bean.PlanValidate;
import com.google.gson.reflect.TypeToken;

public abstract class AddPlanValidateRequest extends HqtBaseRequest<PlanValidate> {

	public AddPlanValidateRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "balancePlan/addValidate.json";
	}

	private static TypeToken<BaseBean<PlanValidate>> typeToken = new TypeToken<BaseBean<PlanValidate>>() {
	};

	@Override
	protected TypeToken<BaseBean<PlanValidate>> getResultType() {
		return typeToken;
	}
}
