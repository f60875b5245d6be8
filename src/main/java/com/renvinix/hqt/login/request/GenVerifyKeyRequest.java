/*
 * Names the path "verifyKey/create.json" and a result type of BaseBean wrapping GenVerifyKeyBean;
 * being abstract, it needs a subclass.
 */
package com.renvinix.hqt.login.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.login.bean.GenVerifyKeyBean;
import com.google.gson.reflect.TypeToken;

public abstract class GenVerifyKeyRequest extends HqtBaseRequest<GenVerifyKeyBean> {

    /**
     * Created once and shared by all instances; the anonymous subclass keeps the generic type Gson
     * needs.
     */
    private static TypeToken<BaseBean<GenVerifyKeyBean>> typeToken = new TypeToken<BaseBean<GenVerifyKeyBean>>() {};

    protected GenVerifyKeyRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "verifyKey/create.json";
    }

    @Override
    protected TypeToken<BaseBean<GenVerifyKeyBean>> getResultType() {
        return typeToken;
    }
}
