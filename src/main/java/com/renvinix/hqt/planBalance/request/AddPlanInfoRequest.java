/*
 * Declares the endpoint and reply type for the data of adding a balance plan. Subclasses handle
 * the parsed AddPlanInfo.
 */
package com.renvinix.hqt.planBalance.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.planBalance.bean.AddPlanInfo;
import com.google.gson.reflect.TypeToken;

public abstract class AddPlanInfoRequest extends HqtBaseRequest<AddPlanInfo> {

	public AddPlanInfoRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "balancePlan/channels.json";
	}

	/**
	 * A shared token whose anonymous subclass keeps the full generic type, so the data is read as
	 * AddPlanInfo.
	 */
	private static TypeToken<BaseBean<AddPlanInfo>> typeToken = new TypeToken<BaseBean<AddPlanInfo>>() {
	};

	@Override
	protected TypeToken<BaseBean<AddPlanInfo>> getResultType() {
		return typeToken;
	}
}
