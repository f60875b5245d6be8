/*
 * Fetches the user's asset summary from the query path rather than a buy path, and reads it as a
 * FundTradeValue. The class is abstract, so a subclass is needed.
 */
package com.renvinix.hqt.buy.request;

import android.content.Context;

import com.renvinix.hqt.buy.bean.FundTradeValue;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.google.gson.reflect.TypeToken;

public abstract class FundTradeValueRequest extends HqtBaseRequest<FundTradeValue>
{
    /**
     * The anonymous subclass keeps BaseBean<FundTradeValue> at runtime despite erasure. Because it
     * is static, all instances share it.
     */
    private static TypeToken<BaseBean<FundTradeValue>> typeToken = new TypeToken<BaseBean<FundTradeValue>>()
    {
    };

    public FundTradeValueRequest(Context context)
    {
        super(context);
    }

    @Override
    protected TypeToken<BaseBean<FundTradeValue>> getResultType()
    {
        return typeToken;
    }

    @Override
    protected String getPath()
    {
        return "query/fundTradeValue.json";
    }
}
