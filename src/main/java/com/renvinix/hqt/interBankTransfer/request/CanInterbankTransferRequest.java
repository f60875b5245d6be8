/*
 * Describes the endpoint that checks whether an inter-bank transfer may be made, with the response
 * data left untyped as Object. A static nested model holds the path and response type. One shared
 * model instance backs getPath and getResultType, and getModel hands that same instance to other
 * callers.
 */
package com.renvinix.hqt.interBankTransfer.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.BaseRequestModel;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.google.gson.reflect.TypeToken;

public abstract class CanInterbankTransferRequest extends
		HqtBaseRequest<Object> {

	public static class CanInterbankTransferModel implements
			BaseRequestModel<Object> {

		/**
		 * The Gson anonymous subclass keeps the generic type BaseBean<Object> at runtime, which
		 * erasure would otherwise drop.
		 */
		private static TypeToken<BaseBean<Object>> typeToken = new TypeToken<BaseBean<Object>>() {
		};

		@Override
		public String requestPath() {
			return "interbankTransfer/canInterbankTransfer.json";
		}

		@Override
		public TypeToken<BaseBean<Object>> responseType() {
			return typeToken;
		}

	}

	private static CanInterbankTransferModel model = new CanInterbankTransferModel();

	public static CanInterbankTransferModel getModel() {
		return model;
	}

	protected CanInterbankTransferRequest(Context context) {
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
}
