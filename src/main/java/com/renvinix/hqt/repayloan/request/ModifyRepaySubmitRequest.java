/*
 * Abstract request bound to repay/modifySubmit.json. It gives HqtBaseRequest the path and a Gson
 * type that reads the reply as a BaseBean wrapping a TradeViewResult.
 */
package com.renvinix.hqt.repayloan.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.bean.TradeViewResult;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.google.gson.reflect.TypeToken;

public abstract class ModifyRepaySubmitRequest extends HqtBaseRequest<TradeViewResult> {

	public ModifyRepaySubmitRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "repay/modifySubmit.json";
	}
	/**
	 * Built once per class; the anonymous subclass keeps the generic argument available to Gson.
	 */
	private static TypeToken<BaseBean<TradeViewResult>> typeToken = new TypeToken<BaseBean<TradeViewResult>>(){};

	@Override
	protected TypeToken<BaseBean<TradeViewResult>> getResultType() {
		return typeToken;
	}
}
