/*
 * Contract for a request: its path, plus the Gson TypeToken that gives the BaseBean<T> shape used
 * to parse the response.
 */
package com.renvinix.hqt.common.network;

import com.renvinix.hqt.common.bean.BaseBean;
import com.google.gson.reflect.TypeToken;

public interface BaseRequestModel<T> {
	String requestPath();

	TypeToken<BaseBean<T>> responseType();
}
