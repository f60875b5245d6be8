/*
 * Binds the creditCard/validate.json endpoint to a BaseBean<CreditCardImRepayValidateResult>
 * response. The Context passes straight to the base class, and everything beyond path and type
 * comes from HqtBaseRequest or a subclass.
 */
package com.renvinix.hqt.creditcard.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.creditcard.bean.CreditCardImRepayValidateResult;
import com.google.gson.reflect.TypeToken;

public abstract class CreditCardImRepayValidateRequest extends HqtBaseRequest<CreditCardImRepayValidateResult>
{
    /**
     * The empty braces create an anonymous subclass, which is how TypeToken captures the full
     * parameterized type at runtime.
     */
    private static TypeToken<BaseBean<CreditCardImRepayValidateResult>> typeToken = new TypeToken<BaseBean<CreditCardImRepayValidateResult>>()
                                                                                  {
                                                                                  };

    public CreditCardImRepayValidateRequest(final Context context)
    {
        super(context);
    }

    @Override
    protected String getPath()
    {
        return "creditCard/validate.json";
    }

    @Override
    protected TypeToken<BaseBean<CreditCardImRepayValidateResult>> getResultType()
    {
        return CreditCardImRepayValidateRequest.typeToken;
    }
}
