/*
 * Request that tells the server to move the user to the guanjia page. Its reply is parsed as an
 * untyped BaseBean<Object>, and callers subclass it to handle the outcome.
 */
package com.renvinix.hqt.main.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.google.gson.reflect.TypeToken;

/**
 * 通知服务端将用户导入到管家页面
 * 
 *
 */
public abstract class JumpToGuanjiaRequest extends HqtBaseRequest<Object> {
	
	/**
	 * Shared by all instances; with Object the data field is read untyped.
	 */
	private static TypeToken<BaseBean<Object>> typeToken =
			new TypeToken<BaseBean<Object>>(){};
	
	protected JumpToGuanjiaRequest(Context context) {
		super(context);
	}
	
	@Override
	protected String getPath() {
		return "hqtJumpToGuanjia.json";
	}
	
	@Override
	protected TypeToken<BaseBean<Object>> getResultType() {
		return typeToken;
	}
	
}
