/*
 * An abstract request for payFee/channels.json, whose reply is parsed as
 * BaseBean<AllProvincesListResult>. Being abstract, it is used through a subclass.
 */
package com.renvinix.hqt.conveniencePay.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.conveniencePay.bean.AllProvincesListResult;
import com.google.gson.reflect.TypeToken;

public abstract class ChannelsRequest extends HqtBaseRequest<AllProvincesListResult> {
	
	/**
	 * Static TypeToken keeping the generic result type for Gson, created once and shared by all
	 * instances.
	 */
	private static TypeToken<BaseBean<AllProvincesListResult>> typeToken = new TypeToken<BaseBean<AllProvincesListResult>>() {
	};
	
	public ChannelsRequest(Context context) {
		super(context);
	}
	
	@Override
	protected String getPath() {
		return "payFee/channels.json";
	}

	@Override
	protected TypeToken<BaseBean<AllProvincesListResult>> getResultType() {
		return typeToken;
	}
    
}
