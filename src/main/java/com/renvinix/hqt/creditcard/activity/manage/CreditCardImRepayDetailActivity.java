/*
 * Shows one immediate-repayment record for a credit card and offers to repay it again or delete
 * it. onCreate binds the views first, then loadIntentData reads the record from the content extra
 * and fills them. Repaying hands the record to CreditCardTabActivity on its repayment tab.
 * Deleting asks for confirmation and sends a delete request; on success it returns
 * CreditCardManageFragment.DELETE_CREDIT_CARD_INFO_SUCCEED to the caller and closes.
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
import com.renvinix.hqt.common.view.WarmHintHelper;
import com.renvinix.hqt.creditcard.activity.CreditCardTabActivity;
import com.renvinix.hqt.creditcard.bean.CreditCardDeleteResult;
import com.renvinix.hqt.creditcard.bean.CreditCardManageRepayInfo;
import com.renvinix.hqt.creditcard.request.CreditCardDeleteRequest;
import com.renvinix.mfbh.amcActivity.R;

import java.io.Serializable;

import org.apache.http.message.BasicNameValuePair;

public class CreditCardImRepayDetailActivity extends BaseActivity {

	public static final String CONTENT = "content";
	
	private TextView textViewCreditCardName;
	private TextView textViewNearRepayTime;
	private TextView textViewPredictRepayTime;
	private TextView textViewRepayMoney;
	private TextView textViewRepayStatus;
	private Button buttonDelete;
	private Button buttonRepay;
	
	private CreditCardManageRepayInfo credit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setSubContentView(R.layout.credit_card_im_repay_detail);
		super.setTitleText(getString(R.string.credit_card_detail));
		super.hideBottomBar();
		
		// The views must exist before loadIntentData writes into them.
		setUpViews();
		
		loadIntentData();
	}
	
	private void loadIntentData() {
		// The instanceof check rejects both null and other types, so credit then stays null and
		// the views keep their layout contents.
		Serializable o = getIntent().getSerializableExtra(CONTENT);
		if(o instanceof CreditCardManageRepayInfo){
			credit = (CreditCardManageRepayInfo) o;
		}
		if(credit!=null){
			textViewCreditCardName.setText(credit.getCreditCardNameDisplay());
			textViewNearRepayTime.setText(credit.getRecordTime());
			textViewPredictRepayTime.setText(credit.getPredictSettleTime());
			textViewRepayMoney.setText(credit.getRepaymentAmountDisplay());
			textViewRepayStatus.setText(credit.getRepaymentStatusMessage());
			buttonRepay.setEnabled(true);
			// Delete is enabled only when the record allows it, while repay is enabled whenever a
			// record is present.
			if(credit.isCanDeleteForImRepay()){
				buttonDelete.setEnabled(true);
			}else{
				buttonDelete.setEnabled(false);
			}
		}
	}

	private void setUpViews() {
		textViewCreditCardName = (TextView) findViewById(R.id.txt_credit_card_name);
		textViewNearRepayTime = (TextView) findViewById(R.id.txt_near_repay_time);
		textViewPredictRepayTime = (TextView) findViewById(R.id.txt_predict_repay_time);
		textViewRepayMoney = (TextView) findViewById(R.id.txt_repay_money);
		textViewRepayStatus= (TextView) findViewById(R.id.txt_repay_status);
		buttonDelete = (Button) findViewById(R.id.btn_delete);
		buttonRepay= (Button) findViewById(R.id.btn_repay);
		TextView textViewWarmTip = (TextView) findViewById(R.id.tv_warm_tip_content);
		String txtNum = "hqt-creditcard-detail";
		WarmHintHelper.showWarmHint(textViewWarmTip,txtNum);
		
		buttonDelete.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (subclassClickToFast()) {
					return;
				}
				// Without a record there is no account id to send, so the click does nothing.
				if(credit!=null){
					deleteCardRepayInfo();
				}
			}});
		
		buttonRepay.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if (subclassClickToFast()) {
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("isSwitchToImRepay", true);
				// The record is passed as it is, so a null credit reaches the tab activity as a
				// null extra.
				intent.putExtra("creditCardManagerRepayInfo", credit);
				intent.setClass(CreditCardImRepayDetailActivity.this, CreditCardTabActivity.class);
				startActivity(intent);
			}});
	}
	
	private void deleteCardRepayInfo(){
		// The request is sent from the dialog's click callback, not directly.
		showAlertDialog(R.string.delete_credit_card_tips, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				requestCreditCardImDelete();
			}});
	}
	
	private void requestCreditCardImDelete(){
		// credit is non-null here because the only path to this method, the delete button, checks
		// it before showing the dialog.
		new CreditCardDeleteRequest(CreditCardImRepayDetailActivity.this){
			@Override
			protected void doSuccess(BaseBean<CreditCardDeleteResult> result) {
				
				showAlertDialog(R.string.delete_success,new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The result code is set before finish so the caller receives it.
						setResult(CreditCardManageFragment.DELETE_CREDIT_CARD_INFO_SUCCEED);
						finish();
					}});
			}
			
			@Override
			protected void doFailed(BaseBean<CreditCardDeleteResult> result) {
				// On failure the server message is shown and the screen stays open.
				showHintDialog(result.getMsg());
			}}.execute(
					new BasicNameValuePair("tradeAccountNo", sp.getTradeAccountNo()), 
					new BasicNameValuePair("creditCardAccountId", credit.getCreditCardAccountId()));
	}
	
}
