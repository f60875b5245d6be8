/*
 * Request for one page of transfer history; the fragment's load subclasses it inline with
 * doSuccess and doFailed, and the reply is parsed as a BaseBean holding an
 * InterBankTransferQueryResult.
 */
package com.renvinix.hqt.interBankTransfer.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.interBankTransfer.bean.InterBankTransferQueryResult;
import com.google.gson.reflect.TypeToken;

public abstract class InterBankTransferHistoryQueryRequest extends
		HqtBaseRequest<InterBankTransferQueryResult> {

	/**
	 * Shared across instances; the anonymous subclass keeps the full generic type for Gson.
	 */
	private static final TypeToken<BaseBean<InterBankTransferQueryResult>> typeToken = new TypeToken<BaseBean<InterBankTransferQueryResult>>() {
	};

	protected InterBankTransferHistoryQueryRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "interbankTransfer/queryHistory.json";
	}

	@Override
	protected TypeToken<BaseBean<InterBankTransferQueryResult>> getResultType() {
		return typeToken;
	}

}
