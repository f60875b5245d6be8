/*
 * Abstract request bound to repay/channels.json. It gives HqtBaseRequest the path and a Gson type
 * that reads the reply as a BaseBean holding a RepayLoanInfo.
 */
package com.renvinix.hqt.repayloan.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.repayloan.bean.RepayLoanInfo;
import com.google.gson.reflect.TypeToken;

public abstract class GetRepayInfoRequest extends HqtBaseRequest<RepayLoanInfo> {

	public GetRepayInfoRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "repay/channels.json";
	}

	/**
	 * Created once per class; the anonymous subclass keeps the generic type visible to Gson.
	 */
	private static TypeToken<BaseBean<RepayLoanInfo>> typeToken = new TypeToken<BaseBean<RepayLoanInfo>>() {
	};

	@Override
	protected TypeToken<BaseBean<RepayLoanInfo>> getResultType() {
		return typeToken;
	}
}
