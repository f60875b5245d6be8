/*
 * Fixes the endpoint path and the BaseBean<CreditCardDeleteResult> response type through its two
 * overrides, and leaves the rest of the request to subclasses. Being abstract, it can only be
 * created through a subclass.
 */
package com.renvinix.hqt.creditcard.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.creditcard.bean.CreditCardDeleteResult;
import com.google.gson.reflect.TypeToken;

/**
 * 删除信用卡
 */
public abstract class CreditCardDeleteRequest extends HqtBaseRequest<CreditCardDeleteResult>
{
    /**
     * Built once per class load and reused by every request, since the TypeToken holds no per-call
     * state.
     */
    private static TypeToken<BaseBean<CreditCardDeleteResult>> typeToken = new TypeToken<BaseBean<CreditCardDeleteResult>>()
                                                                         {
                                                                         };

    public CreditCardDeleteRequest(final Context context)
    {
        super(context);
    }

    @Override
    protected String getPath()
    {
        return "creditCard/stopSubmit.json";
    }

    @Override
    protected TypeToken<BaseBean<CreditCardDeleteResult>> getResultType()
    {
        return CreditCardDeleteRequest.typeToken;
    }
}
