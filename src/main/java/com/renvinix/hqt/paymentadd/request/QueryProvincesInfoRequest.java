/*
 * Points HqtBaseRequest at query/provincesInfo.json and has the reply parsed as
 * BaseBean<List<DictProvinceBean>>. The class is abstract, so each use is a subclass.
 */
package com.renvinix.hqt.paymentadd.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.register.bean.DictProvinceBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public abstract class QueryProvincesInfoRequest extends HqtBaseRequest<List<DictProvinceBean>> {

	/**
	 * The anonymous subclass keeps the List element type for Gson; being static, one token is
	 * shared by all instances.
	 */
	private static TypeToken<BaseBean<List<DictProvinceBean>>> typeToken = new TypeToken<BaseBean<List<DictProvinceBean>>>() {};

	protected String getPath() {
		return "query/provincesInfo.json";
	}

	@Override
	protected TypeToken<BaseBean<List<DictProvinceBean>>> getResultType() {
		return typeToken;
	}

	public QueryProvincesInfoRequest(Context context) {
		super(context);
	}

}
