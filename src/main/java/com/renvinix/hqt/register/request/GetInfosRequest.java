/*
 * Abstract request that targets account/getInfos.json and types its response as a BaseBean holding
 * a RegInfoBean; it must be subclassed before it can be created.
 */
package com.renvinix.hqt.register.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.register.bean.RegInfoBean;
import com.google.gson.reflect.TypeToken;

public abstract class GetInfosRequest extends HqtBaseRequest<RegInfoBean> {
	/**
	 * One static token serves every instance.
	 */
	private static TypeToken<BaseBean<RegInfoBean>> typeToken = new TypeToken<BaseBean<RegInfoBean>>(
	) {
	};

	public GetInfosRequest(Context context) {
		super(context);
	}
	@Override
	protected String getPath() {
		return "account/getInfos.json";
	}
	@Override
	protected TypeToken<BaseBean<RegInfoBean>> getResultType() {
		return typeToken;
	}
}
