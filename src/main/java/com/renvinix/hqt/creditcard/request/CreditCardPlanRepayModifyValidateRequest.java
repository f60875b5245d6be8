/*
 * Pairs creditCardPlan/editValidate.json with a BaseBean<CreditCardPlanRepayValidateResult>
 * response. CreditCardPlanRepayValidateRequest uses the same result type for addValidate.json, so
 * a change to that bean affects both endpoints.
 */
package com.renvinix.hqt.creditcard.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.creditcard.bean.CreditCardPlanRepayValidateResult;
import com.google.gson.reflect.TypeToken;

public abstract class CreditCardPlanRepayModifyValidateRequest extends HqtBaseRequest<CreditCardPlanRepayValidateResult>
{
    /**
     * The anonymous subclass keeps the parameterized type at runtime for Gson; it is created once
     * when the class loads.
     */
    private final static TypeToken<BaseBean<CreditCardPlanRepayValidateResult>> typeToken = new TypeToken<BaseBean<CreditCardPlanRepayValidateResult>>()
                                                                                         {
                                                                                         };

    public CreditCardPlanRepayModifyValidateRequest(final Context context)
    {
        super(context);
    }

    @Override
    protected String getPath()
    {
        return "creditCardPlan/editValidate.json";
    }

    @Override
    protected TypeToken<BaseBean<CreditCardPlanRepayValidateResult>> getResultType()
    {
        return typeToken;
    }
}
