/*
 * Request for the transfer validation endpoint; callers subclass it to handle the result, and the
 * response is parsed as a BaseBean holding an InterBankTransferApplyValidateResult.
 */
package com.renvinix.hqt.interBankTransfer.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.interBankTransfer.bean.InterBankTransferApplyValidateResult;
import com.google.gson.reflect.TypeToken;

public abstract class InterBankTransferApplyValidateRequest extends
		HqtBaseRequest<InterBankTransferApplyValidateResult> {

	/**
	 * Built once and shared by every instance; the anonymous subclass keeps the full generic type
	 * for Gson.
	 */
	private static final TypeToken<BaseBean<InterBankTransferApplyValidateResult>> typeToken = new TypeToken<BaseBean<InterBankTransferApplyValidateResult>>() {
	};

	protected InterBankTransferApplyValidateRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "interbankTransfer/validate.json";
	}

	@Override
	protected TypeToken<BaseBean<InterBankTransferApplyValidateResult>> getResultType() {
		return typeToken;
	}

}
