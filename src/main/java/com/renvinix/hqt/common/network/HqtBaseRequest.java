/*
 * Runs one server call as an AsyncTask. onPreExecute may show the activity's progress dialog.
 * doInBackground joins host, subclass path and StaticFeild query parameters into a URL, posts the
 * name/value pairs through the shared BaseRequest, and decodes the reply into a BaseBean.
 * onPostExecute closes the dialog and sends the bean to doSuccess, to the login-timeout handling,
 * or to doFailed. Subclasses supply the path, the TypeToken used to parse a successful reply, and
 * both callbacks. The context is cast to BaseActivity wherever a dialog or a timeout is handled.
 */
package com.renvinix.hqt.common.network;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.renvinix.HostAddress;
import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.util.AccountUtil;
import com.renvinix.hqt.common.util.LogUtils;
import com.renvinix.hqt.common.util.StaticFeild;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Date;

import org.apache.http.NameValuePair;

public abstract class HqtBaseRequest<T> extends AsyncTask<NameValuePair, Integer, BaseBean<T>> {
	
	/**
	 * One static BaseRequest is shared by every instance of every subclass, so all calls go
	 * through the same poster.
	 */
	private static final BaseRequest request = new BaseRequest();
	
	private static final GsonBuilder builder = new GsonBuilder();
	static {
		// Dates in replies come as JSON numbers, read with getAsLong and passed to new Date(long)
		// as milliseconds; a non-numeric value throws inside fromJson, and doInBackground's catch
		// handles it.
		builder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>(){
			@Override
			public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
				return new Date(json.getAsLong());
			};
		});
	}
	
	private Context context;
	
	/**
	 * Read by onPreExecute and onPostExecute, so it must be set before execute is called.
	 */
	private boolean showDialog = true;	//默认需要显示请求等待对话框
	
	public HqtBaseRequest(Context context) {
		this.context = context;
	}
	
	@Override
	protected BaseBean<T> doInBackground(NameValuePair... param) {
		BaseBean<T> response;
		try {
			//获取url
			String url = buildUrl();
			//发送请求,并获取响应数据
			String value = request.postRequestByHttpClient(context, Arrays.asList(param), url);

			// These logs are written only after the post returns, so a post that throws logs just
			// its exception.
			LogUtils.info("发送请求:" + url);
			LogUtils.info("请求参数:" + new Gson().toJson(param));
			LogUtils.info("请求结果:" + value);
			
			response = parseJson(value);
		} catch (Exception e) {
			LogUtils.error(e);
			// On any failure the task still returns a bean, not null, carrying the exception for
			// onPostExecute to route.
			response = new BaseBean<T>();
			response.setLocalException(e);
		}
		
		return response;
	}
	
	/**
	 * Parses in two passes: a streaming scan reads only the top-level code and msg and skips other
	 * values, and the full typed parse runs only for code "0000"; for example
	 * {"code":"1001","msg":"x","data":{…}} becomes BaseBean("1001","x") and data is never read.
	 */
	private BaseBean<T> parseJson(String json) throws IOException {
		BaseBean<T> base;
		ByteArrayInputStream inputStream = new ByteArrayInputStream(json.getBytes());
		JsonReader reader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"));
		reader.setLenient(true);
		// The reply must be a JSON object; anything else makes beginObject throw, and
		// doInBackground turns that into a local-exception bean.
		reader.beginObject();
		
		String code = "";
		String msg = "";
		
		while(reader.hasNext()) {
			String name = reader.nextName();
			if(TextUtils.equals("code", name)) {
				// nextString also returns a numeric code as its text.
				code = reader.nextString();
			} else if(TextUtils.equals("msg", name)) {
				msg = reader.nextString();
			} else {
				reader.skipValue();
			}
		}
		
		reader.endObject();
		
		// A reply with no code leaves code as "" and takes the failure branch.
		if(TextUtils.equals("0000", code)) {	//code 为"0000",说明返回成功
			// A new Gson is built from the shared builder on each success, so it carries the Date
			// adapter.
			base = builder.create().fromJson(json, getResultType().getType());
		} else {
			base = new BaseBean<T>(code, msg);
		}
		return base;
	}

	protected String buildUrl() {
		String params = StaticFeild.getBIParams();
		// No separator is added: host "H", path "query/warmHint.json" and params "a=1" give
		// "Hquery/warmHint.json?a=1".
		return getHost() + getPath() + "?" + params;
	}
	
	protected abstract void doFailed(BaseBean<T> bean);
	
	protected abstract void doSuccess(BaseBean<T> bean);
	
	protected String getHost() {
		return HostAddress.getHqtServerPath();
	}
	
	protected abstract String getPath();
	
	protected abstract TypeToken<BaseBean<T>> getResultType();
	
	/**
	 * 在doBackground()后调用
	 */
	@Override
	protected void onPostExecute(BaseBean<T> result) {
		super.onPostExecute(result);
		
		// With a null context no dialog is closed.
		if(showDialog && context != null) {
			((BaseActivity)context).dismissProgressDialog();
		}
		
		if(result.isSuccess()) {
			//请求操作成功
			doSuccess(result);
		} else {
			// 登录超时,清除登录信息并变为未登录状态
			if (result.isTimeOut()) {
				// Login data is cleared before the timeout dialog, and doFailed is not called for
				// a timeout.
				AccountUtil.clearLoginInfo();
				((BaseActivity)context).showTimeoutDialog();
			} else {
				doFailed(result);
			}
		} 
	}
	
	/**
	 * 在doBackground()前调用
	 */
	@Override
	protected void onPreExecute() {
		if(showDialog && context != null) {
			((BaseActivity)context).showProgressDialog();
		}
	}
	
	/**
	 * Takes effect only when called before execute, because onPreExecute reads the flag.
	 */
	public void setShowDialog(boolean showDialog) {
		this.showDialog = showDialog;
	}
	
}
