/*
 * Wraps one server reply, or one request that failed before a reply arrived. When a local
 * exception is set, it takes precedence. isSuccess and isTimeOut both become false, and getMsg
 * reports the exception instead of the server's msg. The code and data fields are left as they
 * were. Success and timeout are both decided by comparing the code with constants in HostAddress.
 */
package com.renvinix.hqt.common.bean;

import android.text.TextUtils;

import com.renvinix.HostAddress;

/**
 * The envelope of every server response: a code, a message and the typed data. A request that
 * fails on this side carries the local exception instead.
 */
public class BaseBean<T> {

	private String code;

	private String msg;

	/**
	 * The payload, typed per request through T, for example SimpleOrderResult for a bill payment.
	 */
	private T data;

	/**
	 * Transient, so Gson neither reads nor writes it.
	 */
	private transient Exception localException;

	public BaseBean() {
	}

	public BaseBean(String code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public String getCode() {
		return code;
	}

	public T getData() {
		return data;
	}

	/**
	 * A local failure gives the exception's own text, or the general network message when it has
	 * none.
	 */
	public String getMsg() {
		// The server's msg is ignored whenever a local failure was recorded, even if the reply had
		// text of its own.
		if (localException != null) {
			return TextUtils.isEmpty(localException.getMessage()) ? "网络异常，请稍后重试" : localException.getMessage();
		}
		return msg;
	}

	public boolean isSuccess() {
		// A local failure is never success, even if a code equal to RESP_OK was set earlier.
		return localException == null && HostAddress.RESP_OK.equals(code);
	}

	public boolean isTimeOut() {
		// A login timeout is reported only for a real server reply whose code matches, never for a
		// local failure.
		return localException == null && HostAddress.RESP_LOGIN_TIMEOUT.equals(code);
	}

	public void setLocalException(Exception localException) {
		this.localException = localException;
	}
}
