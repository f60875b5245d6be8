/*
 * Abstract request bound to repay/createValidate.json. It hands HqtBaseRequest the endpoint path
 * and the Gson type used to read the reply as a BaseBean carrying a CreateRepayValidate.
 */
package com.renvinix.hqt.repayloan.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.repayloan.bean.CreateRepayValidate;
import com.google.gson.reflect.TypeToken;

public abstract class CreateRepayValidateRequest extends HqtBaseRequest<CreateRepayValidate> {

	public CreateRepayValidateRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "repay/createValidate.json";
	}

	/**
	 * One shared token per class; the anonymous subclass preserves the generic type for Gson.
	 */
	private static TypeToken<BaseBean<CreateRepayValidate>> typeToken = new TypeToken<BaseBean<CreateRepayValidate>>() {
	};

	@Override
	protected TypeToken<BaseBean<CreateRepayValidate>> getResultType() {
		return typeToken;
	}
}
