/*
 * Abstract request bound to repay/modifyValidate.json. It hands HqtBaseRequest the endpoint path
 * and the Gson type that reads the reply as a BaseBean holding one ManagerRepayResult.
 */
package com.renvinix.hqt.repayloan.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.repayloan.bean.ManagerRepayResult;
import com.google.gson.reflect.TypeToken;

public abstract class ModifyRepayValidateRequest extends HqtBaseRequest<ManagerRepayResult> {

	public ModifyRepayValidateRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "repay/modifyValidate.json";
	}

	/**
	 * One shared token per class; the anonymous subclass preserves the generic type for Gson.
	 */
	private static TypeToken<BaseBean<ManagerRepayResult>> typeToken = new TypeToken<BaseBean<ManagerRepayResult>>() {
	};

	@Override
	protected TypeToken<BaseBean<ManagerRepayResult>> getResultType() {
		return typeToken;
	}
}
