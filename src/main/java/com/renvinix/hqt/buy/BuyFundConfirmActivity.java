/*
 * Shows the validated fast-payment order and submits it once the user confirms. It takes the
 * PaymentAccount and PayValidate that BuyFundActivity put in the intent and fills the summary from
 * them. On confirmation it sends BuyRequest with a timestamp and a signature built from the same
 * amount. A successful purchase opens BuyFundResultActivity with the returned BuyResult.
 */
package com.renvinix.hqt.buy;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvinix.hqt.buy.bean.BuyResult;
import com.renvinix.hqt.buy.bean.PayValidate;
import com.renvinix.hqt.buy.bean.PaymentAccount;
import com.renvinix.hqt.buy.request.BuyRequest;
import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.util.MD5Key;
import com.renvinix.hqt.freamwork.HqtApplication;
import com.renvinix.hqt.freamwork.HqtPreferences;
import com.renvinix.mfbh.amcActivity.R;

import org.apache.http.message.BasicNameValuePair;

public class BuyFundConfirmActivity extends BaseActivity {
	private TextView textViewFundProvider, textViewPayAccount,
			textViewFundName, textViewAmount, textViewFee;
	private Button buttonConfirm;

	private PaymentAccount paymentAccount;
	private PayValidate mPayValidate;
	/**
	 * Same object as the base class's sp, set in initData before any request reads it.
	 */
	private HqtPreferences mSharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setSubContentView(R.layout.buy_fund_confirm);
		setUpViews();
		initData();

	}

	protected void initData() {
		mSharedPreferences = sp;
		if (getIntent() != null) {
			paymentAccount = (PaymentAccount) getIntent().getSerializableExtra(
					"pay_info");
			mPayValidate = (PayValidate) getIntent().getSerializableExtra(
					"pay_validate");
		}
		// Both extras must be present; a missing one fails here rather than at submit.
		textViewFundProvider.setText(paymentAccount.getBankName());
		textViewPayAccount.setText(paymentAccount.getBankShowNoDisplay());
		textViewFundName.setText(HqtApplication.getFundName());
		textViewAmount.setText(mPayValidate.getAmountDiaplay());
		textViewFee.setText(mPayValidate.getFeeRate());
		buttonConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showAlertDialog(R.string.buy_confirm_tips,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The order is sent only from the dialog's button, and only when
								// subclassClickToFast returns false.
								if (subclassClickToFast())
									return;
								requestOrderSubmit();
							}
						});
			}
		});
	}

	protected void setUpViews() {
		super.setTitleText(R.string.recharge_confirm);
		super.showBottomBar();
		textViewFundProvider = (TextView) findViewById(R.id.txt_fund_provider);
		textViewPayAccount = (TextView) findViewById(R.id.txt_pay_accounts);
		textViewFundName = (TextView) findViewById(R.id.txt_fund_name);
		textViewAmount = (TextView) findViewById(R.id.txt_amount);
		textViewFee = (TextView) findViewById(R.id.txt_fee);
		buttonConfirm = (Button) findViewById(R.id.btn_confirm);
	}

	/**
	 * 提交订单
	 */
	private void requestOrderSubmit() {
		// One timestamp serves both as the time field and inside the mac, so the two always agree.
		String time = String.valueOf(System.currentTimeMillis());
		String mac = createMac(time);

		new BuyRequest(this) {

			@Override
			protected void doFailed(BaseBean<BuyResult> response) {
				showHintDialog(response.getMsg());
			}

			@Override
			protected void doSuccess(BaseBean<BuyResult> response) {
				Intent intent = new Intent(BuyFundConfirmActivity.this,
						BuyFundResultActivity.class);
				intent.putExtra(BuyFundResultActivity.PAY_RESULT_INFO,
						response.getData());
				startActivity(intent);
			}

		}.execute(new BasicNameValuePair("tradeAccountNo",
				mSharedPreferences.getTradeAccountNo()),
				new BasicNameValuePair("amount", mPayValidate
						.getAmount()), new BasicNameValuePair(
						"paymentAccountId",
						paymentAccount.getPaymentAccountId()),
				new BasicNameValuePair("trustChannelId",
						paymentAccount.getTrustChannelId()),
				new BasicNameValuePair("time", time),
				new BasicNameValuePair("mac", mac));
	}

	private String createMac(String time) {
		// Joins the account number, the fund code from resources, the amount and the time as query
		// pairs, then "|" and the stored login_time, or nothing if it is absent; for example,
		// account A, code C, amount 100, time 1 and login L give
		// "tradeAccountNo=A&targetFundCode=C&amount=100&time=1|L".
		String str = "tradeAccountNo="
				+ mSharedPreferences.getTradeAccountNo() + "&targetFundCode="
				+ getString(R.string.fund_code_value) + "&amount="
				+ mPayValidate.getAmount() + "&time=" + time + "|"
				+ mSharedPreferences.getString("login_time", "");
		// The 32-character MD5 hex digest, upper-cased.
		return MD5Key.md5(str, 32).toUpperCase();
	}
}
