/*
 * Requests purchase validation and reads the reply as a PayValidate, so the amount forms and fee
 * rate come back for display. The class is abstract, so a subclass is needed.
 */
package com.renvinix.hqt.buy.request;

import android.content.Context;

import com.renvinix.hqt.buy.bean.PayValidate;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.google.gson.reflect.TypeToken;

public abstract class BuyValidateRequest extends HqtBaseRequest<PayValidate>
{
    /**
     * The anonymous subclass keeps BaseBean<PayValidate> at runtime despite erasure. Because it is
     * static, all instances share it.
     */
    private static TypeToken<BaseBean<PayValidate>> typeToken = new TypeToken<BaseBean<PayValidate>>()
    {
    };

    public BuyValidateRequest(Context context)
    {
        super(context);
    }

    @Override
    protected TypeToken<BaseBean<PayValidate>> getResultType()
    {
        return typeToken;
    }

    @Override
    protected String getPath()
    {
        return "buy/validate.json";
    }
}
