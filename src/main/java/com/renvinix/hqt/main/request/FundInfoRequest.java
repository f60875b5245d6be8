/*
 * Fund-query request for HqtBaseRequest: a fixed path and a Gson type token for
 * BaseBean<FundInfo>. It is abstract, so callers subclass it to handle results.
 */
package com.renvinix.hqt.main.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.main.bean.FundInfo;
import com.google.gson.reflect.TypeToken;

/**
 * 获取基金
 * 
 *
 */
public abstract class FundInfoRequest extends HqtBaseRequest<FundInfo> {

	/**
	 * The anonymous subclass keeps the generic type at runtime for Gson, and one static token
	 * serves every instance.
	 */
	private static TypeToken<BaseBean<FundInfo>> typeToken =
			new TypeToken<BaseBean<FundInfo>>(){};
	
	protected FundInfoRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "query/findMoneyFund.json";
	}

	@Override
	protected TypeToken<BaseBean<FundInfo>> getResultType() {
		return typeToken;
	}
	
	
}
