/*
 * Shows a confirmation screen for an immediate credit card repayment and submits it. onCreate
 * reads the caller's extras, binds the views, then fills them and wires the listeners in initData.
 * That order matters because initData reads both the channel objects and the views. Submitting
 * needs the click not to be too fast and the agreement box to be ticked, after which
 * requestRepayment posts form fields built from the extras. The success and failure callbacks both
 * open CreditCardImRepayResultActivity, but only success attaches the result object.
 */
package com.renvinix.hqt.creditcard.activity.immediate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.renvinix.HostAddress;
import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.util.FormatUtils;
import com.renvinix.hqt.creditcard.bean.CreditCardImChannel;
import com.renvinix.hqt.creditcard.bean.CreditCardPayAccountChannel;
import com.renvinix.hqt.creditcard.bean.RePaymentResult;
import com.renvinix.hqt.creditcard.request.RepaymentRequest;
import com.renvinix.mfbh.amcActivity.R;

import org.apache.http.message.BasicNameValuePair;

public class CreditCardImRepayConfirmActivity extends BaseActivity {
	
	/**
	 * Extra keys that callers use to pass data in. The two channel extras are read by cast, so
	 * they must hold CreditCardPayAccountChannel and CreditCardImChannel instances.
	 */
	public static final String CREDIT_CARD_FUNDSHARE = "credit_card_fundshare";
	public static final String CREDIT_CARD_CHANNEL = "credit_card_channel";
	public static final String REPAYMENT_AMOUNT = "repayment_amount";
	public static final String REPAYMENT_AMOUNT_DISPLAY = "repayment_amount_display";
	public static final String CREDIT_CARD_BANK_ACCOUNT_NO = "credit_card_bank_account_no";
	public static final String IM_REPAY_REMIND = "im_repay_remind";
	
	private TextView textViewCreditCardMan;
	private TextView textViewCreditCardName;
	private TextView textViewCreditCardNumber;
	private TextView textViewDebitCardName;
	private TextView textViewRepayMoney;
	private TextView textViewConfirmTips;
	private TextView textViewAgreement;
	private CheckBox checkBoxAgreement;
	private Button buttonConfirmSubmit;

	private CreditCardPayAccountChannel creditCardFundShare;
	private CreditCardImChannel creditCardChannel;
	private String repayAmount;
	private String repayAmountDisplay;
	private String creditCardBankAccountNo;
	private String remindContent;
	
	/**
	 * Reads most fields through getExtras(), so the intent must carry an extras bundle; only the
	 * reminder is read with getStringExtra. A missing string extra leaves its field null.
	 */
	private void loadIntentData() {
		Intent intent = getIntent();
		creditCardFundShare = (CreditCardPayAccountChannel) intent.getExtras().get(CREDIT_CARD_FUNDSHARE);
		creditCardChannel = (CreditCardImChannel) intent.getExtras().get(CREDIT_CARD_CHANNEL);
		repayAmount = intent.getExtras().getString(REPAYMENT_AMOUNT);
		repayAmountDisplay = intent.getExtras().getString(REPAYMENT_AMOUNT_DISPLAY);
		creditCardBankAccountNo = intent.getExtras().getString(CREDIT_CARD_BANK_ACCOUNT_NO);
		remindContent = intent.getStringExtra(IM_REPAY_REMIND);
	}
	
	protected void initData() {
		
		textViewAgreement.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openTreatyWebView(R.string.credit_card_repay_agreement, HostAddress.IHtml.Host_Credit_Card_Repay);
			}
		});

		// The holder name comes from the shared preference key username, falling back to an empty
		// string.
		textViewCreditCardMan.setText( sp.getString("username", ""));
		textViewCreditCardName.setText(this.creditCardChannel.getBankName());
		textViewCreditCardNumber.setText(this.creditCardBankAccountNo);
		textViewDebitCardName.setText(this.creditCardFundShare.getPaymentAccountNoDisplay());
		// A preformatted display amount is used when present. Otherwise the raw amount is parsed,
		// so repayAmount must be a numeric string: "1500" becomes 1500.0 through Double.valueOf
		// before formatMoney, while null or non-numeric text throws.
		if (repayAmountDisplay != null) {
			textViewRepayMoney.setText(repayAmountDisplay);
		} else {
			textViewRepayMoney.setText(FormatUtils.formatMoney(Double.valueOf(repayAmount)));
		}
		// String concatenation renders a missing reminder as the text null after the label.
		textViewConfirmTips.setText("提示："+this.remindContent);
		
		buttonConfirmSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Drops taps that the base class reports as too fast, before any other check.
				if (subclassClickToFast()) {
					return;
				}
				
				if (!isAgreementChecked()) {
					return;
				}
				
				requestRepayment();
			}
		});	
		
		// Enabling only follows changes to the box, and its starting state comes from the layout,
		// which is why the click handler still checks the box itself.
		checkBoxAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				buttonConfirmSubmit.setEnabled(isChecked);
			}
		});
		
	}
	
	/**
	 * Returns true when the box is ticked. Otherwise it shows the agreement hint dialog and
	 * returns false, so the caller stops without sending a request.
	 */
	protected boolean isAgreementChecked() {
		boolean isChecked = false;
		if (checkBoxAgreement.isChecked()) {
			isChecked = true;
		} else {
			showHintDialog(R.string.credit_card_add_agreement);
		}
		return isChecked;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setSubContentView(R.layout.credit_card_repay_confirm);
		super.setTitleText(R.string.repay_confirm);
		super.hideBottomBar();
		
		loadIntentData();
		setUpViews();
		initData();
	}

	protected void requestRepayment() {
		// Field values come from the extras and the channel objects; repaymentAmount sends the raw
		// amount, not the display text.
		new RepaymentRequest(this) {
			// Passes the response data under repayment_result, the same key the result screen
			// reads as REPAYMENT_RESULT.
			protected void doSuccess(BaseBean<RePaymentResult> result) {
				Intent intent = new Intent(CreditCardImRepayConfirmActivity.this, CreditCardImRepayResultActivity.class);
				intent.putExtra("repayment_result", result.getData());
				startActivity(intent);
			}
			
			// No result is attached here, so the result screen finds none and shows its failure
			// panel.
			protected void doFailed(BaseBean<RePaymentResult> result) {
				Intent intent = new Intent(CreditCardImRepayConfirmActivity.this, CreditCardImRepayResultActivity.class);
				startActivity(intent);
			}
			
		}.execute(
				new BasicNameValuePair("tradeAccountNo", sp.getTradeAccountNo()), 
				new BasicNameValuePair("fundCode", creditCardFundShare.getFundCode()), 
				new BasicNameValuePair("paymentAccountID", creditCardFundShare.getPaymentAccountID()), 
				new BasicNameValuePair("repaymentAmount", repayAmount), 
				new BasicNameValuePair("creditCardChannelId", creditCardChannel.getCreditCardId()), 
				new BasicNameValuePair("creditCardBankCode", creditCardChannel.getBankCode()), 
				new BasicNameValuePair("creditCardBankAccountNo", creditCardBankAccountNo),
				new BasicNameValuePair("transferDay", creditCardChannel.getTransferDay()));
	}

	protected void setUpViews() {
		textViewCreditCardMan = (TextView) findViewById(R.id.tv_credit_card_man);
		textViewCreditCardName = (TextView) findViewById(R.id.tv_credit_card_name);
		textViewCreditCardNumber = (TextView) findViewById(R.id.tv_credit_card_number);
		textViewDebitCardName = (TextView) findViewById(R.id.tv_debit_card_name);
		textViewRepayMoney = (TextView) findViewById(R.id.tv_repay_money);
		textViewAgreement = (TextView) findViewById(R.id.tv_agreement_content);
		textViewConfirmTips = (TextView) findViewById(R.id.tv_confirm_tips);
		checkBoxAgreement = (CheckBox) findViewById(R.id.chk_accept_treaty);
		buttonConfirmSubmit = (Button) findViewById(R.id.btn_confirm_submit);
	}
	
}
