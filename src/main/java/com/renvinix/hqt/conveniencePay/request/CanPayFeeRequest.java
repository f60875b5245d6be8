/*
 * An abstract request for payFee/canPayFee.json, whose reply is parsed as
 * BaseBean<CanPayFeeResult>. Being abstract, it is used through a subclass.
 */
package com.renvinix.hqt.conveniencePay.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.conveniencePay.bean.CanPayFeeResult;
import com.google.gson.reflect.TypeToken;

public abstract class CanPayFeeRequest extends HqtBaseRequest<CanPayFeeResult> {
	
	/**
	 * Static TypeToken so Gson sees the full generic result type, shared by all instances.
	 */
	private static TypeToken<BaseBean<CanPayFeeResult>> typeToken = new TypeToken<BaseBean<CanPayFeeResult>>() {
	};
	
	public CanPayFeeRequest(Context context) {
		super(context);
	}
	
	@Override
	protected String getPath() {
		return "payFee/canPayFee.json";
	}

	@Override
	protected TypeToken<BaseBean<CanPayFeeResult>> getResultType() {
		return typeToken;
	}

}
