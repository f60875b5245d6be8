/*
 * Shows the outcome of a submitted in-bank transfer order on the result layout inherited from
 * SimpleOrderResultActivity, with the order passed in under ORDER_RESULT. onCreate sets default
 * texts, reads the extra, then sets the status icon, button text and messages. The navigation
 * button returns to InterBankTransferTabActivity and asks it to show the query page.
 */
package com.renvinix.hqt.interBankTransfer.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renvinix.hqt.common.util.WidgetUtils;
import com.renvinix.hqt.interBankTransfer.InterBankTransferTabActivity;
import com.renvinix.hqt.interBankTransfer.SimpleOrderResultActivity;
import com.renvinix.hqt.interBankTransfer.bean.SimpleOrderResult;
import com.renvinix.mfbh.amcActivity.R;

import java.io.Serializable;

public class InterBankTransferResultActivity extends
		SimpleOrderResultActivity {
	
	public static final String ORDER_RESULT = "order_result";

	private SimpleOrderResult simpleOrderResult;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(R.string.inter_bank_transfer_result_title);
		buttonLeftBack.setVisibility(View.GONE);
		// The record title is the default, kept when none of the status checks below returns true.
		navButton.setText(getString(R.string.inter_bank_transfer_result_btn_record_title));
		loadIntent();
		loadOrderResultForViews();
		displayWarmTipWithTipCode("hqt-interbanktransfer-result");
	}

	/**
	 * 处理由intent传递进来的信息
	 */
	private void loadIntent(){
		Intent intent = getIntent();
		Serializable anObject = intent.getSerializableExtra(ORDER_RESULT);
		// instanceof also rejects null, so a missing or wrong-typed extra leaves simpleOrderResult
		// null and loadOrderResultForViews then changes nothing.
		if(anObject instanceof SimpleOrderResult){
			simpleOrderResult = (SimpleOrderResult)anObject;
		}
	}
	
	/**
	 * 处理传递过来信息的展现
	 */
	private void loadOrderResultForViews(){
		if(simpleOrderResult != null){
			
			//交易状态组织
			if(simpleOrderResult.isPaymentSucceed()){
				WidgetUtils.setLeftDrawableInBounds(resultMessageTextView, R.drawable.icon_success);
				navButton.setText(getString(R.string.inter_bank_transfer_result_btn_record_title));
			}
			if(simpleOrderResult.isPaymentFailed()){
				WidgetUtils.setLeftDrawableInBounds(resultMessageTextView, R.drawable.icon_fail);
				navButton.setText(getString(R.string.inter_bank_transfer_result_btn_reapply_title));
			}
			if(simpleOrderResult.isPaymentUnkown()){
				WidgetUtils.setLeftDrawableInBounds(resultMessageTextView, R.drawable.icon_wen);
				navButton.setText(getString(R.string.inter_bank_transfer_result_btn_record_title));
			}
			
			//接下来设置该条结果的文案
			resultMessageTextView.setText(simpleOrderResult.getResultMessage());
			// An empty payment message hides the view instead of leaving a blank line.
			if(!TextUtils.isEmpty(simpleOrderResult.getPaymentMessage())){
				paymentMessageTextView.setVisibility(View.VISIBLE);
				paymentMessageTextView.setText(simpleOrderResult.getPaymentMessage());
			}else {
				paymentMessageTextView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onNavButtonClick() {
		
		//回到行内调拨页面，并切换到查询页
		Intent intent = new Intent();
		intent.setClass(this, InterBankTransferTabActivity.class);
		intent.putExtra("isSwitchToQueryActivity", true);
		// With CLEAR_TOP and SINGLE_TOP, an InterBankTransferTabActivity already in the task has
		// the activities above it finished and receives this intent as a new intent. The same
		// target and extra are used whatever the order status, including after a failure.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);  
		startActivity(intent);
	}
	
}
