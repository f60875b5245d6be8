/*
 * Binds creditCardPlan/addValidate.json to a BaseBean<CreditCardPlanRepayValidateResult> response.
 * The editValidate request uses the same result type, so both share one bean shape.
 */
package com.renvinix.hqt.creditcard.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.creditcard.bean.CreditCardPlanRepayValidateResult;
import com.google.gson.reflect.TypeToken;

public abstract class CreditCardPlanRepayValidateRequest extends HqtBaseRequest<CreditCardPlanRepayValidateResult>
{
    /**
     * An anonymous TypeToken subclass built once at class load; Gson reads the full generic type
     * from it instead of a raw BaseBean.
     */
    private final static TypeToken<BaseBean<CreditCardPlanRepayValidateResult>> typeToken = new TypeToken<BaseBean<CreditCardPlanRepayValidateResult>>()
                                                                                         {
                                                                                         };

    public CreditCardPlanRepayValidateRequest(final Context context)
    {
        super(context);
    }

    @Override
    protected String getPath()
    {
        return "creditCardPlan/addValidate.json";
    }

    @Override
    protected TypeToken<BaseBean<CreditCardPlanRepayValidateResult>> getResultType()
    {
        return typeToken;
    }
}
