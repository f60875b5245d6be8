/*
 * Collects a redemption amount and a return bank account for the fund passed in under
 * "redeemFund", validates them with the server and then opens RedeemValidateActivity. Return
 * accounts are fetched into payChannel on every resume. returnBankIndex points at the chosen
 * entry: both the picker and the default-account scan write it, and nextCheck reads it. The plain
 * and quick buttons share nextCheck and differ only in the isQuickRedeem value they send, "0" or
 * "1".
 */
package com.renvinix.hqt.redeem;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.util.CollectUtils;
import com.renvinix.hqt.common.view.PickerPopupWindow;
import com.renvinix.hqt.common.view.WarmHintHelper;
import com.renvinix.hqt.common.view.wheel.OnCompletionListener;
import com.renvinix.hqt.freamwork.HqtApplication;
import com.renvinix.hqt.redeem.bean.PayChannel;
import com.renvinix.hqt.redeem.bean.RedeemFund;
import com.renvinix.hqt.redeem.bean.RedeemValidate;
import com.renvinix.hqt.redeem.request.FindReturnAccountsRequest;
import com.renvinix.hqt.redeem.request.RedeemValidateRequest;
import com.renvinix.mfbh.amcActivity.R;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class RedeemApplyActivity extends BaseActivity {

	private EditText etAmount = null;

	/** 回款至的银行 */
	private Button btnReturnBank;

	private RedeemFund redeemFund;

	/**
	 * Index into payChannel. It has meaning only while payChannel is non-null and non-empty.
	 */
	private int returnBankIndex;
	/**
	 * Null until the first successful fetch, and set back to null when the server returns no
	 * accounts.
	 */
	private List<PayChannel> payChannel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated straight into the root view supplied by BaseActivity.
		getLayoutInflater().inflate(R.layout.redeem_apply, getRootView());
		setupViewAndData();
		addListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getReturnBanksFromService();
	}

	private void setupViewAndData() {
		showBottomBar();
		setTitleText(R.string.check_cash_apply);

		WarmHintHelper.showWarmHint((TextView) findViewById(R.id.tv_warm_hint), "hqt-redeem-new");
		etAmount = (EditText) findViewById(R.id.et_check_cash);
		btnReturnBank = (Button) findViewById(R.id.btn_back_bank);
		// The adapter starts this screen with the fund under this key, and the lines below
		// dereference it at once.
		redeemFund = (RedeemFund) this.getIntent().getSerializableExtra("redeemFund");

		// The quick button is enabled only when the fund allows quick redemption.
		if (redeemFund.getQuickRedeem()) {
			findViewById(R.id.btn_quick_check).setEnabled(true);
		} else {
			findViewById(R.id.btn_quick_check).setEnabled(false);
		}

		// 设置界面上的基金
		((TextView) findViewById(R.id.tv_available_volume)).setText(redeemFund
				.getAvailableVolumeDisplay());
		((TextView)findViewById(R.id.tv_fund_name)).setText(HqtApplication.getFundName());
	}

	private void addListeners() {
		findViewById(R.id.btn_next).setOnClickListener(this);
		findViewById(R.id.btn_quick_check).setOnClickListener(this);
		btnReturnBank.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap that comes before the accounts arrive starts a new fetch instead of
				// opening an empty picker.
				if (payChannel == null) {
					getReturnBanksFromService();
				} else {
					PickerPopupWindow.showSinglePicker(RedeemApplyActivity.this, R.string.please_choose_account, payChannel,
							new OnCompletionListener() {
						
						@Override
						public void onCompleted(int... params) {
							// params[0] is the position picked in payChannel, and it becomes the
							// account used by nextCheck.
							returnBankIndex = params[0];
							btnReturnBank.setText(payChannel.get(returnBankIndex)
									.getBankNameDisplay());
						}
					});
				}
			}
		});
	}

	private void nextCheck(Boolean isQuick) {
		// Thousands separators are stripped, so "1,000.50" is sent as "1000.50".
		String numbers = etAmount.getText().toString().replace(",", "");

		// With no accounts loaded the tap does nothing and shows no hint.
		if (CollectUtils.isEmpty(payChannel)) {
			return;
		}

		// The checks run in order: first the account id, then the amount. Only when both are
		// non-empty does a request go to the server.
		String currentAccountId = payChannel.get(returnBankIndex)
				.getCurrentAccountId();
		if (TextUtils.isEmpty(currentAccountId)) {
			showHintDialog(R.string.please_choose_account);
		} else if (TextUtils.isEmpty(numbers)) {
			showHintDialog(R.string.redeem_amount_hint);
		} else {

			new RedeemValidateRequest(RedeemApplyActivity.this) {

				@Override
				protected void doFailed(BaseBean<RedeemValidate> result) {
					showHintDialog(result.getMsg());
				}

				@Override
				protected void doSuccess(BaseBean<RedeemValidate> result) {
					// The validate result gets the bank name of the selected account here, so the
					// next screen can show it.
					RedeemValidate redeemValidate = result.getData();
					redeemValidate.setBankNameDisplay(payChannel.get(
							returnBankIndex).getBankNameDisplay());
					Intent it = new Intent(RedeemApplyActivity.this, RedeemValidateActivity.class);
					Bundle bd = new Bundle();
					bd.putSerializable("redeemValidate", redeemValidate);
					it.putExtras(bd);
					startActivity(it);
				}
			}.execute(new BasicNameValuePair("currentAccountId",
					currentAccountId), new BasicNameValuePair(
					"tradeAccountNo", sp.getTradeAccountNo()),
					new BasicNameValuePair("trustChannelId", redeemFund
							.getTrustChannelId()),
					new BasicNameValuePair("amount", numbers),
					new BasicNameValuePair("isQuickRedeem", getIsQuickRedeem(isQuick)));
		}

	}
	
	private String getIsQuickRedeem(boolean isQuick) {
		// true becomes "1" and false becomes "0", the form the request sends.
		return isQuick ? "1" : "0";
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// Handling stops when subclassClickToFast() returns true, after super.onClick has already
		// run.
		if(subclassClickToFast())
			return;
		
		switch (v.getId()) {
		case R.id.btn_next:
			nextCheck(false);
			break;
		case R.id.btn_quick_check:
			nextCheck(true);
			break;
		}
	}

	private void getReturnBanksFromService() {
		String tradeAccountNo = sp.getTradeAccountNo();

		new FindReturnAccountsRequest(RedeemApplyActivity.this) {

			@Override
			protected void doFailed(BaseBean<PayChannel> result) {
				showHintDialog(result.getMsg());
			}

			@Override
			protected void doSuccess(BaseBean<PayChannel> result) {
				payChannel = result.getData().getReturnAccounts();
				// With no return account nothing is picked, and the bank button asks again.
				if (CollectUtils.isEmpty(payChannel)) {
					payChannel = null;
					return;
				}
				// The selection starts at index 0 and moves to the first account whose
				// getDefaultAccount is "0". For example, the values "1","0","0" pick index 1, and
				// a list with no "0" stays at index 0. Every resume repeats this scan, which
				// replaces any earlier pick from the picker.
				returnBankIndex = 0;
				String bankNameDisplay = payChannel.get(0).getBankNameDisplay();
				for (int i = 0; i < payChannel.size(); i++) {
					String isDefault = payChannel.get(i).getDefaultAccount();
					if (TextUtils.equals("0", isDefault)) {
						bankNameDisplay = payChannel.get(i).getBankNameDisplay();
						returnBankIndex = i;
						break;
					}
				}
				btnReturnBank.setText(bankNameDisplay);
				
			}
		}.execute(new BasicNameValuePair("tradeAccountNo", tradeAccountNo),
				new BasicNameValuePair("trustChannelId", redeemFund
						.getTrustChannelId()));
		
	}
}
