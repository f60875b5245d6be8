/*
 * An abstract request for the bill history endpoint, with a body parsed as BaseBean<BillList>. The
 * list fragment subclasses it anonymously, supplying doSuccess and doFailed and passing paging
 * parameters to execute.
 */
package com.renvinix.hqt.conveniencePay.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.conveniencePay.bean.BillList;
import com.google.gson.reflect.TypeToken;

public abstract class BillListRequest extends HqtBaseRequest<BillList> {

	private static TypeToken<BaseBean<BillList>> typeToken = new TypeToken<BaseBean<BillList>>() {
	};

	protected BillListRequest(Context context) {
		super(context);
	}
	@Override
	protected String getPath() {
		return "payFee/queryBillHistory.json";
	}

	@Override
	protected TypeToken<BaseBean<BillList>> getResultType() {
		return typeToken;
	}

}
