/*
 * Abstract request that asks shareApp/query.json for share text and expects a BaseBean wrapping a
 * ShareContentResult. ShareHelper.getShareContent subclasses it anonymously and passes the
 * platform as a parameter.
 */
package com.renvinix.hqt.other.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.other.bean.ShareContentResult;
import com.google.gson.reflect.TypeToken;

public abstract class GetShareContentRequest extends
		HqtBaseRequest<ShareContentResult> {

	/**
	 * A static token, so every instance reuses one captured generic type instead of building a new
	 * one per request.
	 */
	private static TypeToken<BaseBean<ShareContentResult>> typeToken = new TypeToken<BaseBean<ShareContentResult>>() {
	};

	public GetShareContentRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "shareApp/query.json";
	}

	@Override
	protected TypeToken<BaseBean<ShareContentResult>> getResultType() {
		return typeToken;
	}
}
