/*
 * Asks whether buying is allowed, with no specific payload bean. The path and the BaseBean<Object>
 * response type live in a static CanBuyModel, and getPath and getResultType just delegate to it.
 * getModel exposes that same model through BaseRequestModel, so other code can use the endpoint
 * without building this request.
 */
package com.renvinix.hqt.buy.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.BaseRequestModel;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.google.gson.reflect.TypeToken;

public abstract class CanBuyRequest extends HqtBaseRequest<Object>
{
    /**
     * One instance is shared by all requests and all getModel callers, and it holds no per-request
     * state.
     */
    private static CanBuyModel model = new CanBuyModel();

    public CanBuyRequest(Context context)
    {
        super(context);
    }
    
    public static CanBuyModel getModel()
    {
        return model;
    }

    public static class CanBuyModel implements BaseRequestModel<Object>
    {
        /**
         * Static, so every CanBuyModel shares this token. The anonymous subclass keeps
         * BaseBean<Object> at runtime.
         */
        private static TypeToken<BaseBean<Object>> typeToken = new TypeToken<BaseBean<Object>>()
        {
        };

        @Override
        public TypeToken<BaseBean<Object>> responseType()
        {
            return typeToken;
        }

        @Override
        public String requestPath()
        {
            return "buy/canBuy.json";
        }
    }

    @Override
    protected String getPath()
    {
        return model.requestPath();
    }

    @Override
    protected TypeToken<BaseBean<Object>> getResultType()
    {
        return model.responseType();
    }
}
