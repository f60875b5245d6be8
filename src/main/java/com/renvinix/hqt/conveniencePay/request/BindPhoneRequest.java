/*
 * An abstract request for payFee/bindMobile.json, whose reply is parsed as
 * BaseBean<BindPhoneResult>. Being abstract, it is used through a subclass.
 */
package com.renvinix.hqt.conveniencePay.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.conveniencePay.bean.BindPhoneResult;
import com.google.gson.reflect.TypeToken;

public abstract class BindPhoneRequest extends HqtBaseRequest<BindPhoneResult> {
	
	/**
	 * Static TypeToken so Gson sees the full generic result type, shared by all instances.
	 */
	private static TypeToken<BaseBean<BindPhoneResult>> typeToken = new TypeToken<BaseBean<BindPhoneResult>>() {
	};
	
	public BindPhoneRequest(Context context) {
		super(context);
	}
	
	@Override
	protected String getPath() {
		return "payFee/bindMobile.json";
	}

	@Override
	protected TypeToken<BaseBean<BindPhoneResult>> getResultType() {
		return typeToken;
	}

}
