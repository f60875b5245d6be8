/*
 * Abstract request that fetches the latest app notice from query/appLatestNotice.json and expects
 * a BaseBean whose data is a NotificationBean. Subclasses decide what happens on success or
 * failure.
 */
package com.renvinix.hqt.other.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.other.bean.NotificationBean;
import com.google.gson.reflect.TypeToken;

public abstract class NotificationRequest extends HqtBaseRequest<NotificationBean> {

	/**
	 * Anonymous subclass keeps BaseBean<NotificationBean> as a runtime type; one static copy
	 * serves all instances.
	 */
	private static TypeToken<BaseBean<NotificationBean>> typeToken = new TypeToken<BaseBean<NotificationBean>>() {
	};

	protected NotificationRequest(Context context) {
		super(context);

	}

	@Override
	protected String getPath() {
		return "query/appLatestNotice.json";
	}

	@Override
	protected TypeToken<BaseBean<NotificationBean>> getResultType() {
		return typeToken;
	}
}
