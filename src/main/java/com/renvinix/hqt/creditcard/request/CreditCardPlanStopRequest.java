/*
 * A request for creditCardPlan/closeSubmit.json whose response payload is CreditCardPlanStopResult
 * inside BaseBean. The class only supplies path and type, and it must be subclassed to be used.
 */
package com.renvinix.hqt.creditcard.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.creditcard.bean.CreditCardPlanStopResult;
import com.google.gson.reflect.TypeToken;

public abstract class CreditCardPlanStopRequest extends HqtBaseRequest<CreditCardPlanStopResult>
{
    /**
     * One immutable token for all instances; the braces form the anonymous subclass that TypeToken
     * needs to capture generics.
     */
    private final static TypeToken<BaseBean<CreditCardPlanStopResult>> typeToken = new TypeToken<BaseBean<CreditCardPlanStopResult>>()
                                                                                 {
                                                                                 };

    public CreditCardPlanStopRequest(final Context context)
    {
        super(context);
    }

    @Override
    protected String getPath()
    {
        return "creditCardPlan/closeSubmit.json";
    }

    @Override
    protected TypeToken<BaseBean<CreditCardPlanStopResult>> getResultType()
    {
        return typeToken;
    }
}
