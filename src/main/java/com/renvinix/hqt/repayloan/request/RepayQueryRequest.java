/*
 * Abstract request bound to repay/queryHistory.json. It gives HqtBaseRequest the path and a Gson
 * type that reads the reply as a BaseBean holding a RepayQuery.
 */
package com.renvinix.hqt.repayloan.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.repayloan.bean.RepayQuery;
import com.google.gson.reflect.TypeToken;

public abstract class RepayQueryRequest extends HqtBaseRequest<RepayQuery> {

	public RepayQueryRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "repay/queryHistory.json";
	}

	/**
	 * Created once per class; the anonymous subclass keeps the generic type visible to Gson.
	 */
	private static TypeToken<BaseBean<RepayQuery>> typeToken = new TypeToken<BaseBean<RepayQuery>>() {
	};

	@Override
	protected TypeToken<BaseBean<RepayQuery>> getResultType() {
		return typeToken;
	}
}
