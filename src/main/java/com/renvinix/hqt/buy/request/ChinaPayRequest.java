/*
 * Sends the request at its buy path and reads the reply as a ChinaPayResult from the bean package.
 * The class is abstract, so a subclass is needed to use it.
 */
package com.renvinix.hqt.buy.request;

import android.content.Context;

import com.renvinix.hqt.buy.bean.ChinaPayResult;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.google.gson.reflect.TypeToken;

public abstract class ChinaPayRequest extends HqtBaseRequest<ChinaPayResult>
{
    /**
     * The anonymous subclass keeps BaseBean<ChinaPayResult> at runtime despite erasure. Because it
     * is static, one token serves all instances.
     */
    private static TypeToken<BaseBean<ChinaPayResult>> typeToken = new TypeToken<BaseBean<ChinaPayResult>>()
    {
    };

    public ChinaPayRequest(Context context)
    {
        super(context);
    }

    @Override
    protected TypeToken<BaseBean<ChinaPayResult>> getResultType()
    {
        return typeToken;
    }

    @Override
    protected String getPath()
    {
        return "buy/chinaPay.json";
    }
}
