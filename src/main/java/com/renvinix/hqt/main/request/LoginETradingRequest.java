/*
 * QR-code login request that targets the loginE path and parses the reply as BaseBean<Object>.
 * Success and failure handling is left to caller subclasses.
 */
package com.renvinix.hqt.main.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.google.gson.reflect.TypeToken;

/***
 * 
 * 登陆二维码请求
 *
 */
public abstract class LoginETradingRequest extends HqtBaseRequest<Object> {
	
	/**
	 * One static token for every instance; the data field is read untyped.
	 */
	private static TypeToken<BaseBean<Object>> typeToken =
			new TypeToken<BaseBean<Object>>(){};
	
	protected LoginETradingRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "qrcode/loginE.json";
	}

	@Override
	protected TypeToken<BaseBean<Object>> getResultType() {
		return typeToken;
	}

}
