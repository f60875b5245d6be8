/*
 * Abstract request that submits feedback to feedback/submit.json and expects a BaseBean wrapping a
 * Boolean. Callers subclass it to supply the result handling.
 */
package com.renvinix.hqt.other.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.google.gson.reflect.TypeToken;

public abstract class FeedbackRequest extends HqtBaseRequest<Boolean> {

	/**
	 * One token is shared by all instances, and its anonymous subclass keeps BaseBean<Boolean>
	 * available at runtime.
	 */
	private static TypeToken<BaseBean<Boolean>> typeToken = new TypeToken<BaseBean<Boolean>>() {
	};

	protected FeedbackRequest(Context context) {
		super(context);
		// Turns off the base request's dialog for feedback submits.
		setShowDialog(false);
	}

	@Override
	protected String getPath() {
		return "feedback/submit.json";
	}

	@Override
	protected TypeToken<BaseBean<Boolean>> getResultType() {
		return typeToken;
	}
}
