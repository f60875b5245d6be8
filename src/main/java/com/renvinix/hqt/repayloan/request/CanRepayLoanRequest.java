/*
 * Describes the repay/canRequest.json call, whose result data stays untyped as Object. The path
 * and the Gson response type come from one static model object, so request instances and callers
 * of getModel() read the same values.
 */
package com.renvinix.hqt.repayloan.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.BaseRequestModel;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.google.gson.reflect.TypeToken;

public abstract class CanRepayLoanRequest extends HqtBaseRequest<Object> {
	/**
	 * One model shared by every instance and handed out by getModel(); getPath and getResultType
	 * both delegate to it.
	 */
	private static CanRepayLoanRequestModel model = new CanRepayLoanRequestModel();

	public static CanRepayLoanRequestModel getModel() {
		return model;
	}

	public CanRepayLoanRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return model.requestPath();
	}

	@Override
	protected TypeToken<BaseBean<Object>> getResultType() {
		return model.responseType();
	}
	
	public static class CanRepayLoanRequestModel implements BaseRequestModel<Object> {
		
		@Override
		public String requestPath() {
			return "repay/canRequest.json";
		}
		private static TypeToken<BaseBean<Object>> typeToken = new TypeToken<BaseBean<Object>>(){};
		@Override
		public TypeToken<BaseBean<Object>> responseType() {
			return typeToken;
		}
	}
}
