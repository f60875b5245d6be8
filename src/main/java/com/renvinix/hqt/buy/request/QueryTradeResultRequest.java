/*
 * Fetches a trade result into the same BuyResult bean that BuyRequest returns, so isSuccess,
 * isFailed and requestInfoView read this reply the same way. The class is abstract.
 */
package com.renvinix.hqt.buy.request;

import android.content.Context;

import com.renvinix.hqt.buy.bean.BuyResult;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.google.gson.reflect.TypeToken;

public abstract class QueryTradeResultRequest extends HqtBaseRequest<BuyResult>
{
    /**
     * The anonymous subclass keeps BaseBean<BuyResult> at runtime despite erasure. It is a
     * separate static token from BuyRequest's but describes the same type.
     */
    private static TypeToken<BaseBean<BuyResult>> typeToken = new TypeToken<BaseBean<BuyResult>>()
    {
    };

    public QueryTradeResultRequest(Context context)
    {
        super(context);
    }

    @Override
    protected TypeToken<BaseBean<BuyResult>> getResultType()
    {
        return typeToken;
    }

    @Override
    protected String getPath()
    {
        return "buy/queryCPTradeResult.json";
    }
}
