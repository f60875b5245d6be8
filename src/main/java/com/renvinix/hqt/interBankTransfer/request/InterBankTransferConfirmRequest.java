/*
 * Request that submits an inter-bank transfer; callers subclass it for the result, and the reply
 * is parsed as a BaseBean holding a SimpleOrderResult.
 */
package com.renvinix.hqt.interBankTransfer.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.interBankTransfer.bean.SimpleOrderResult;
import com.google.gson.reflect.TypeToken;

public abstract class InterBankTransferConfirmRequest extends
		HqtBaseRequest<SimpleOrderResult> {

	/**
	 * Shared across instances; the anonymous subclass keeps the generic type for Gson.
	 */
	private static final TypeToken<BaseBean<SimpleOrderResult>> typeToken = new TypeToken<BaseBean<SimpleOrderResult>>() {
	};

	protected InterBankTransferConfirmRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "interbankTransfer/submit.json";
	}

	@Override
	protected TypeToken<BaseBean<SimpleOrderResult>> getResultType() {
		return typeToken;
	}

}
