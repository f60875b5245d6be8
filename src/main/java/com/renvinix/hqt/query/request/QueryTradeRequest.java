/*
 * Abstract request for query/queryTradeRequest.json whose response is read as a BaseBean wrapping
 * TradeRequestPageBean, which holds one page of trade records.
 */
package com.renvinix.hqt.query.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.query.bean.TradeRequestPageBean;
import com.google.gson.reflect.TypeToken;

/**
 * 查询交易申请记录
 */
public abstract class QueryTradeRequest extends HqtBaseRequest<TradeRequestPageBean> {
	
	/**
	 * One static TypeToken is shared by every instance; the anonymous subclass keeps the generic
	 * type despite erasure.
	 */
	private static TypeToken<BaseBean<TradeRequestPageBean>> typeToken = new TypeToken<BaseBean<TradeRequestPageBean>>() {
	};

	public QueryTradeRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "query/queryTradeRequest.json";
	}

	@Override
	protected TypeToken<BaseBean<TradeRequestPageBean>> getResultType() {
		return typeToken;
	}

}
