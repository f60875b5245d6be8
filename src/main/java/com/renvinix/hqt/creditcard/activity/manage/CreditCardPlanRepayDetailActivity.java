/*
 * Shows one planned repayment record received through the CONTENT extra and offers Stop and Modify
 * buttons, each enabled only when the record allows it. setUpViews must run before loadIntentData,
 * because loadIntentData writes into the views that setUpViews finds. Stopping a plan goes through
 * a confirmation dialog and then a CreditCardPlanStopRequest carrying a MAC. On success, a dialog
 * returns DELETE_CREDIT_CARD_INFO_SUCCEED and finishes, so CreditCardManageFragment clears and
 * reloads its list.
 */
package com.renvinix.hqt.creditcard.activity.manage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.util.MD5Key;
import com.renvinix.hqt.creditcard.activity.plan.modify.CreditCardPlanRepayModifyActivity;
import com.renvinix.hqt.creditcard.bean.CreditCardManageRepayInfo;
import com.renvinix.hqt.creditcard.bean.CreditCardPlanStopResult;
import com.renvinix.hqt.creditcard.request.CreditCardPlanStopRequest;
import com.renvinix.hqt.freamwork.HqtPreferences;
import com.renvinix.mfbh.amcActivity.R;

import org.apache.http.message.BasicNameValuePair;

public class CreditCardPlanRepayDetailActivity extends BaseActivity {
	
	/**
	 * Extra key under which callers put the record; the fragment also uses it for the immediate
	 * repay detail screen.
	 */
	public static final String CONTENT = "content";
	
	private CreditCardManageRepayInfo cardManageRepayInfo;

	
	private TextView textViewCreditCardName;
	private TextView textViewBillRepayDate;
	private TextView textViewPlanRepayDate;
	private TextView textViewRepayMoney;
	private TextView textViewRepayStatus;
	
	private Button buttonStop;
	private Button buttonModify;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setSubContentView(R.layout.credit_card_plan_repay_detail);
		super.setTitleText(getString(R.string.credit_card_detail));
		super.hideBottomBar();
		setUpViews();
		loadIntentData();
	}
	
	private void loadIntentData() {
		Object intentObject=getIntent().getSerializableExtra(CONTENT);
		// The instanceof check leaves the record null when the extra is missing or of another
		// type; the views then keep their layout defaults.
		if(intentObject instanceof CreditCardManageRepayInfo){
			cardManageRepayInfo= (CreditCardManageRepayInfo) intentObject;
		}
		if (cardManageRepayInfo != null) {
			textViewCreditCardName.setText(cardManageRepayInfo.getCreditCardNameDisplay());
			textViewBillRepayDate.setText(cardManageRepayInfo.getBillRepayDateDisplay());
			textViewPlanRepayDate.setText(cardManageRepayInfo.getPlanRepayStartDateDisplay());
			textViewRepayMoney.setText(cardManageRepayInfo.getRepaymentAmountDisplay());
			textViewRepayStatus.setText(cardManageRepayInfo.getPayState());
			
			// Button states follow the record's own stop and modify flags.
			if (cardManageRepayInfo.isCanStopForPlanRepay()) {
				buttonStop.setEnabled(true);
			}else{
				buttonStop.setEnabled(false);
			}
			
			if (cardManageRepayInfo.isCanModifyForPlanRepay()) {
				buttonModify.setEnabled(true);
			}else{
				buttonModify.setEnabled(false);
			}
		}
		
	}
	
	protected void setUpViews() {
		textViewCreditCardName = (TextView) findViewById(R.id.txt_credit_card_name);
		textViewBillRepayDate = (TextView) findViewById(R.id.tv_bill_repay_date);
		textViewPlanRepayDate = (TextView) findViewById(R.id.tv_plan_repay_date);
		textViewRepayMoney = (TextView) findViewById(R.id.txt_repay_money);
		textViewRepayStatus = (TextView) findViewById(R.id.txt_repay_status);
		
		buttonStop = (Button) findViewById(R.id.btn_stop);
		buttonModify = (Button) findViewById(R.id.btn_modify);
		
		/** 停止 */
		buttonStop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps that subclassClickToFast reports as too fast do nothing.
				if (subclassClickToFast()) {
					return;
				}
				// The null check keeps requestStopCreditCardPlanRepay from calling getPlanId on a
				// missing record.
				if (cardManageRepayInfo != null) {
					stopCreditCardPlanRepay();
				}
			}
		});
		
		/** 修改 */
		buttonModify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (subclassClickToFast()) {
					return;
				}
				Intent intent = new Intent();
				intent.setClass(CreditCardPlanRepayDetailActivity.this, CreditCardPlanRepayModifyActivity.class);
				// Uses the same "credit_card_info" key as the fragment's modify path.
				intent.putExtra("credit_card_info", cardManageRepayInfo);
				startActivity(intent);
			}
		});
	}

	/** 停止信用卡定期还款计划 */
	private void stopCreditCardPlanRepay() {
		showAlertDialog(R.string.stop_credit_card_plan_repay_tips, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				requestStopCreditCardPlanRepay();
			}
		});
	}
	
	/** 向服务器请求停止定期还款计划 */
	private void requestStopCreditCardPlanRepay() {
		CreditCardPlanStopRequest stopRequest = new CreditCardPlanStopRequest(this) {
			@Override
			protected void doSuccess(BaseBean<CreditCardPlanStopResult> bean) {
				showAlertDialog(R.string.stop_credit_card_plan_repay_succeed, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// This result code makes the fragment clear its rows, and its onResume
						// then refetches the list.
						setResult(CreditCardManageFragment.DELETE_CREDIT_CARD_INFO_SUCCEED);
						finish();
					}
				});
			}
			
			@Override
			protected void doFailed(BaseBean<CreditCardPlanStopResult> bean) {
				showHintDialog(bean.getMsg());
			}
		};
		
		// sp is inherited from BaseActivity; the one time string is shared by the time parameter
		// and the MAC.
		String time=String.valueOf(System.currentTimeMillis());
		stopRequest.execute(new BasicNameValuePair("tradeAccountNo", sp.getTradeAccountNo()),
				new BasicNameValuePair("planId", cardManageRepayInfo.getPlanId()),
				new BasicNameValuePair("mac", getMacWithParamsForStop(sp, time)),
				new BasicNameValuePair("time", time));
	}
	/**
	 * 
	 * <p>Title: getMacWithParamsForStop</p>
	 * <p>Description: stop的Mac值=tradeAccountNo + planId + time + login_time生成
	 */
	private String getMacWithParamsForStop(HqtPreferences sp, String time) {
		// Builds the same string as the fragment's builder, e.g.
		// "tradeAccountNo=A1&planId=P9&time=123|L", hashed by MD5Key.md5 with length 32 and
		// uppercased; both send the same stop request, so keep the two builders in step.
		StringBuilder sb = new StringBuilder();
		sb.append("tradeAccountNo=").append(sp.getTradeAccountNo());
		sb.append("&planId=").append(cardManageRepayInfo.getPlanId());
		sb.append("&time=").append(time).append("|");
		sb.append(sp.getString("login_time", ""));
		
		return MD5Key.md5(sb.toString(), 32).toUpperCase();
	}
	
}
