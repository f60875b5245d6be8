/*
 * Defines a request for "query/warmHint.json" whose successful reply is parsed as
 * BaseBean<HintWarmResult>. The TypeToken is built once and shared by all instances, and callers
 * still supply doSuccess and doFailed.
 */
package com.renvinix.hqt.common.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.bean.HintWarmResult;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.google.gson.reflect.TypeToken;

public abstract class GetWarmTipRequest extends HqtBaseRequest<HintWarmResult> {
	private static TypeToken<BaseBean<HintWarmResult>> typeToken = new TypeToken<BaseBean<HintWarmResult>>() {
	};
	
	public GetWarmTipRequest(Context context) {
		super(context);
	}
	
	@Override
	protected String getPath() {
		return "query/warmHint.json";
	}
	
	@Override
	protected TypeToken<BaseBean<HintWarmResult>> getResultType() {
		return typeToken;
	}
}
