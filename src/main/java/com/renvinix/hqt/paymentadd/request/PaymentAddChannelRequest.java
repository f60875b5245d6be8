/*
 * Points HqtBaseRequest at query/paymentAddWithCPChannel.json and has the reply read as
 * BaseBean<List<OpenAccountBank>>. The class is abstract, so each use is a subclass.
 */
package com.renvinix.hqt.paymentadd.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.register.bean.OpenAccountBank;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public abstract class PaymentAddChannelRequest extends HqtBaseRequest<List<OpenAccountBank>>{
	/**
	 * The anonymous subclass keeps the List element type visible to Gson, which a plain class
	 * literal would lose; one static token is shared by all instances.
	 */
	private static TypeToken<BaseBean<List<OpenAccountBank>>> typeToken = new TypeToken<BaseBean<List<OpenAccountBank>>>() {
	};

	protected String getPath() {
		return "query/paymentAddWithCPChannel.json";
	}

	@Override
	protected TypeToken<BaseBean<List<OpenAccountBank>>> getResultType() {
		return typeToken;
	}

	public PaymentAddChannelRequest(Context context) {
		super(context);
	}
}
