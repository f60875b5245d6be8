/*
 * Request whose path is query/getIncomeCompareInfo.json and whose result is parsed as a BaseBean
 * wrapping IncomeBean; it is abstract, so it must be subclassed to be created.
 */
package com.renvinix.hqt.query.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.query.bean.IncomeBean;
import com.google.gson.reflect.TypeToken;

/**
 * 收益对比请求
 */
public abstract class IncomeCompareRequest extends HqtBaseRequest<IncomeBean> {
	/**
	 * The anonymous subclass keeps the generic type at runtime, and one token serves all
	 * instances.
	 */
	private static TypeToken<BaseBean<IncomeBean>> typeToken = new TypeToken<BaseBean<IncomeBean>>() {
	};

	public IncomeCompareRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "query/getIncomeCompareInfo.json";
	}

	@Override
	protected TypeToken<BaseBean<IncomeBean>> getResultType() {
		return typeToken;
	}
}
