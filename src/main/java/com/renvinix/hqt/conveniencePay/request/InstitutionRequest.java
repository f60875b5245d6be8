/*
 * An abstract request for payFee/institutions.json, whose data is a JSON array parsed as an
 * ArrayList of InstitutionResult inside BaseBean. Being abstract, it is used through a subclass.
 */
package com.renvinix.hqt.conveniencePay.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.conveniencePay.bean.InstitutionResult;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public abstract class InstitutionRequest extends HqtBaseRequest<ArrayList<InstitutionResult>> {

    	
   /**
    * The TypeToken names the list's element type, which plain class objects cannot carry for Gson;
    * one static instance is shared.
    */
   private static TypeToken<BaseBean<ArrayList<InstitutionResult>>> typeToken = new TypeToken<BaseBean<ArrayList<InstitutionResult>>>() {
	};
	
	
	public InstitutionRequest(Context context) {
		super(context);
	}
	
	@Override
	protected String getPath() {
		return "payFee/institutions.json";
	}

	@Override
	protected TypeToken<BaseBean<ArrayList<InstitutionResult>>> getResultType() {
		return typeToken;
	}
    
}
