/*
 * Upgrade-check request whose reply is parsed into BaseBean<UpgradeBean>. Unlike the other
 * requests here, it overrides the host as well as the path, so the call goes to the update host.
 */
package com.renvinix.hqt.main.request;

import android.content.Context;

import com.renvinix.HostAddress;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.main.bean.UpgradeBean;
import com.google.gson.reflect.TypeToken;

public abstract class UpgradeRequest extends HqtBaseRequest<UpgradeBean> {
	private static TypeToken<BaseBean<UpgradeBean>> typeToken =
			new TypeToken<BaseBean<UpgradeBean>>(){};

	protected UpgradeRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "upgrade/newupgrade.json";
	}

	@Override
	protected TypeToken<BaseBean<UpgradeBean>> getResultType() {
		return typeToken;
	}

	/**
	 * Overriding getHost routes only this request to HostAddress.getUpdateHost(), while getPath
	 * still supplies the relative part.
	 */
	@Override
    protected String getHost() {
        return HostAddress.getUpdateHost();
    }
}
