/*
 * Describes one server call as a path plus a response type. The nested CanCreditCardModel holds
 * both, and one static instance of it is shared. The request's getPath and getResultType delegate
 * to that instance, so the two never disagree. The payload type is Object, so Gson yields generic
 * maps, lists or primitives rather than a bean.
 */
package com.renvinix.hqt.creditcard.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.BaseRequestModel;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.google.gson.reflect.TypeToken;

public abstract class CanCreditCardPaymentRequest extends HqtBaseRequest<Object>
{
    public static class CanCreditCardModel implements BaseRequestModel<Object>
    {
        /**
         * The anonymous subclass lets Gson's TypeToken keep the generic BaseBean<Object> type that
         * erasure would otherwise drop.
         */
        private static TypeToken<BaseBean<Object>> typeToken = new TypeToken<BaseBean<Object>>()
                                                             {
                                                             };

        @Override
        public String requestPath()
        {
            return "creditCard/canCreditCard.json";
        }

        @Override
        public TypeToken<BaseBean<Object>> responseType()
        {
            return typeToken;
        }

    }

    private static CanCreditCardModel model = new CanCreditCardModel();

    /**
     * Gives access to the path and type without needing a Context or a request instance.
     */
    public static CanCreditCardModel getModel()
    {
        return CanCreditCardPaymentRequest.model;
    }

    public CanCreditCardPaymentRequest(final Context context)
    {
        super(context);
    }

    @Override
    protected String getPath()
    {
        return CanCreditCardPaymentRequest.model.requestPath();
    }

    @Override
    protected TypeToken<BaseBean<Object>> getResultType()
    {
        return CanCreditCardPaymentRequest.model.responseType();
    }
}
