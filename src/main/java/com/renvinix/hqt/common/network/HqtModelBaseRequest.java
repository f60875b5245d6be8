/*
 * Connects the request base to a BaseRequestModel: the model supplies both the path and the result
 * type, and subclasses still supply doSuccess and doFailed.
 */
package com.renvinix.hqt.common.network;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.google.gson.reflect.TypeToken;

public abstract class HqtModelBaseRequest<T> extends HqtBaseRequest<T> {

	private BaseRequestModel<T> model;
	
	public HqtModelBaseRequest(BaseRequestModel<T> model, Context context) {
		super(context);
		this.model = model;
	}
	
	@Override
	protected String getPath() {
		return model.requestPath();
	}
	
	@Override
	protected TypeToken<BaseBean<T>> getResultType() {
		return model.responseType();
	}
}
