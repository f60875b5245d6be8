/*
 * Shows one repayment record that arrives in the launching Intent under CREDIT_CARD. onCreate sets
 * the layout and title, hides the bottom bar and reads the record; setUpViews then binds the
 * credit card, debit card, apply time, amount, status and predicted settle time to text views.
 * Card numbers are masked down to their last four digits.
 */
package com.renvinix.hqt.creditcard.activity.query;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.creditcard.bean.CreditCardDetailRepayInfo;
import com.renvinix.mfbh.amcActivity.R;

public class CreditCardSearchDetailActivity extends BaseActivity {
	/**
	 * Intent extra key; CreditCardSearchFragment puts the tapped list record under this key.
	 */
	public static final String CREDIT_CARD = "credit_card";
	private TextView textViewCreditCardName;
	private TextView textViewDebitCardName;
	private TextView textViewApplyTime;
	private TextView textViewRepayMoney;
	private TextView textViewRepayStatus;
	private TextView textViewPredictTime;

	private CreditCardDetailRepayInfo credit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setSubContentView(R.layout.credit_card_search_detail);
		super.setTitleText(R.string.repay_detail);
		super.hideBottomBar();

		// The extra must be a CreditCardDetailRepayInfo for this cast to succeed. It is read
		// before setUpViews because setUpViews binds from this field.
		credit = (CreditCardDetailRepayInfo) getIntent().getExtras().get(CREDIT_CARD);
		setUpViews();

	}

	protected void setUpViews() {
		textViewCreditCardName = (TextView) findViewById(R.id.txt_credit_card_name);
		textViewDebitCardName = (TextView) findViewById(R.id.txt_debit_card);
		textViewApplyTime = (TextView) findViewById(R.id.txt_apply_time);
		textViewRepayMoney = (TextView) findViewById(R.id.txt_repay_money);
		textViewRepayStatus = (TextView) findViewById(R.id.txt_repay_status);
		textViewPredictTime = (TextView) findViewById(R.id.txt_predict_time);

		// With no record, every view keeps the text it was inflated with.
		if (credit != null) {
			StringBuilder sb = new StringBuilder();
			// The label is the bank name, then "-****", then the last four digits. For example,
			// bank "ABC" with number "6222001234" gives "ABC-****1234". A number shorter than four
			// characters is left out, so the label is only the bank name, or empty.
			if(!TextUtils.isEmpty(credit.getCreditCardBankName())){
				sb.append(credit.getCreditCardBankName());
			}
			if(!TextUtils.isEmpty(credit.getCreditCardBankAccountNo())&&credit.getCreditCardBankAccountNo().length() >= 4){
				sb.append("-****").append(credit.getCreditCardBankAccountNo().subSequence(credit.getCreditCardBankAccountNo().length() - 4, credit.getCreditCardBankAccountNo().length()));
			}
			
			textViewCreditCardName.setText(sb.toString());
			StringBuilder ds = new StringBuilder();
			if(!TextUtils.isEmpty(credit.getBankName())){
				ds.append(credit.getBankName());
			}
			// The debit card label follows the same rule as the credit card label above.
			if(!TextUtils.isEmpty(credit.getBankAccountNo())&&credit.getBankAccountNo().length() >= 4){
				ds.append("-****").append(credit.getBankAccountNo().substring(credit.getBankAccountNo().length() - 4, credit.getBankAccountNo().length()));
			}
			textViewDebitCardName.setText(ds.toString());
			// This condition has no braces and covers only the next line. An empty record time
			// keeps the layout's default text.
			if(!TextUtils.isEmpty(credit.getRecordTime()))
			textViewApplyTime.setText(credit.getRecordTime());
			textViewRepayMoney.setText(credit.getAmount());
			textViewRepayStatus.setText(credit.getStatusMessage());
			textViewPredictTime.setText(credit.getPredictSettleTime());
		}
	}

}
