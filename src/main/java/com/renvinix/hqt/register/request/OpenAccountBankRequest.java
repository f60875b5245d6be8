/*
 * Abstract request for account/selectCanOpenAccountBankAddCP.json that types its response as a
 * BaseBean holding a list of OpenAccountBank, so the element type is kept for parsing.
 */
package com.renvinix.hqt.register.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.register.bean.OpenAccountBank;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public abstract class OpenAccountBankRequest extends HqtBaseRequest<List<OpenAccountBank>> {
	/**
	 * The empty anonymous subclass is what lets Gson's TypeToken keep the nested List generic at
	 * runtime.
	 */
	private static TypeToken<BaseBean<List<OpenAccountBank>>> typeToken = new TypeToken<BaseBean<List<OpenAccountBank>>>(
	) {
	};

	public OpenAccountBankRequest(Context context) {
		super(context);
	}
	@Override
	protected String getPath() {
		return "account/selectCanOpenAccountBankAddCP.json";
	}
	@Override
	protected TypeToken<BaseBean<List<OpenAccountBank>>> getResultType() {
		return typeToken;
	}
}
