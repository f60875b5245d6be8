/*
 * Abstract request bound to repay/queryList.json. The reply is read as a BaseBean holding a list
 * of ManagerRepayResult entries rather than a single object.
 */
package com.renvinix.hqt.repayloan.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.repayloan.bean.ManagerRepayResult;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public abstract class ManagerRepayRequest extends HqtBaseRequest<List<ManagerRepayResult>> {

	public ManagerRepayRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "repay/queryList.json";
	}

	/**
	 * The nested List argument must be captured here through the anonymous subclass, otherwise
	 * Gson would lose the element type after erasure.
	 */
	private static TypeToken<BaseBean<List<ManagerRepayResult>>> typeToken = new TypeToken<BaseBean<List<ManagerRepayResult>>>() {
	};

	@Override
	protected TypeToken<BaseBean<List<ManagerRepayResult>>> getResultType() {
		return typeToken;
	}
}
