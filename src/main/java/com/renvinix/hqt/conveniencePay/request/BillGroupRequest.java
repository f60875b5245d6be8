/*
 * An abstract request for the payFee/queryBill.json endpoint, parsed as BaseBean<BillGroupResult>.
 * Being abstract, it is used through a subclass.
 */
package com.renvinix.hqt.conveniencePay.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.conveniencePay.bean.BillGroupResult;
import com.google.gson.reflect.TypeToken;

public abstract class BillGroupRequest extends HqtBaseRequest<BillGroupResult> {
	
	/**
	 * A TypeToken keeps the generic type for Gson, and one static instance is shared by every
	 * request.
	 */
	private static TypeToken<BaseBean<BillGroupResult>> typeToken = new TypeToken<BaseBean<BillGroupResult>>() {
	};
	
	public BillGroupRequest(Context context) {
		super(context);
	}
	
	@Override
	protected String getPath() {
		return "payFee/queryBill.json";
	}

	@Override
	protected TypeToken<BaseBean<BillGroupResult>> getResultType() {
		return typeToken;
	}
    
}
