/*
 * Names the path "account/signIn.json" and a result type of BaseBean wrapping TradeAccountBean; as
 * an abstract class it must be subclassed to use.
 */
package com.renvinix.hqt.login.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.login.bean.TradeAccountBean;
import com.google.gson.reflect.TypeToken;

public abstract class SignInRequest extends HqtBaseRequest<TradeAccountBean> {

    /**
     * One static token for all instances; its anonymous subclass preserves the full generic type
     * for Gson.
     */
    private static TypeToken<BaseBean<TradeAccountBean>> typeToken = new TypeToken<BaseBean<TradeAccountBean>>() {};

    protected SignInRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "account/signIn.json";
    }

    @Override
    protected TypeToken<BaseBean<TradeAccountBean>> getResultType() {
        return typeToken;
    }
}
