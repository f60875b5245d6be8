/*
 * Request for the transfer channels endpoint; callers subclass it to handle the reply, which is
 * parsed as a BaseBean holding an InterBankTransferChannelInfo.
 */
package com.renvinix.hqt.interBankTransfer.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.interBankTransfer.bean.InterBankTransferChannelInfo;
import com.google.gson.reflect.TypeToken;

public abstract class InterBankTransferChannelsInfoRequest extends
		HqtBaseRequest<InterBankTransferChannelInfo> {

	/**
	 * One shared token whose anonymous subclass preserves the generic type Gson needs to parse the
	 * reply.
	 */
	private static final TypeToken<BaseBean<InterBankTransferChannelInfo>> typeToken = new TypeToken<BaseBean<InterBankTransferChannelInfo>>() {
	};

	protected InterBankTransferChannelsInfoRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "interbankTransfer/channels.json";
	}

	@Override
	protected TypeToken<BaseBean<InterBankTransferChannelInfo>> getResultType() {
		return typeToken;
	}

}
