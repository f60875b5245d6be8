/*
 * Lets the user pick a payment account and an amount, then buy the fund by one of two paths.
 * onCreate loads the accounts and the minimum amount with BuyInfoRequest, and the amount field and
 * seek bar mirror each other in steps of 1000. On pay, paymentWayId "0" runs BuyValidateRequest
 * and hands the account and the validation to BuyFundConfirmActivity. paymentWayId "2" requests an
 * order, keeps it in chinaPayResult and starts the chinapay Initialize activity with an XML
 * message. When the user returns, onResume checks the pay result and, on a success code, queries
 * the trade and opens BuyFundResultActivity.
 */
package com.renvinix.hqt.buy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renvinix.hqt.buy.bean.BuyResult;
import com.renvinix.hqt.buy.bean.ChinaPayResult;
import com.renvinix.hqt.buy.bean.PayValidate;
import com.renvinix.hqt.buy.bean.PaymentAccount;
import com.renvinix.hqt.buy.bean.PaymentInfo;
import com.renvinix.hqt.buy.request.BuyInfoRequest;
import com.renvinix.hqt.buy.request.BuyValidateRequest;
import com.renvinix.hqt.buy.request.ChinaPayRequest;
import com.renvinix.hqt.buy.request.QueryTradeResultRequest;
import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.util.CollectUtils;
import com.renvinix.hqt.common.util.LogUtils;
import com.renvinix.hqt.common.view.PickerPopupWindow;
import com.renvinix.hqt.common.view.WarmHintHelper;
import com.renvinix.hqt.common.view.wheel.OnCompletionListener;
import com.renvinix.hqt.freamwork.HqtApplication;
import com.renvinix.hqt.main.bean.FundInfo;
import com.renvinix.mfbh.amcActivity.R;
import com.hxcr.chinapay.activity.Initialize;
import com.hxcr.chinapay.util.CPGlobaInfo;
import com.hxcr.chinapay.util.Utils;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class BuyFundActivity extends BaseActivity {
	private Button buttonPay, buttonFundProvider;
	private EditText eTPayAmount;
	private SeekBar seekBar;
	private TextView textViewYield, textViewYieldTime, tvMinAmount,mAmountRightText,
			textViewFee;
	/**
	 * Order returned by ChinaPayRequest; queryTradeResult reads its trade request id after the
	 * user comes back, so it must be set before chinaPay runs.
	 */
	private ChinaPayResult chinaPayResult;

	/**
	 * Accounts from the last successful BuyInfoRequest; null until then, and both buttons start a
	 * reload instead of acting while it is null or empty.
	 */
	private List<PaymentAccount> mPaymentAccount;
	/**
	 * Id of the chosen account, sent with both purchase requests; empty until an account is loaded
	 * or picked, and buyValidate stops with a hint while it is empty.
	 */
	private String paymentAccountId = "";
	/**
	 * Index into mPaymentAccount of the chosen account; it starts at 0, which matches the first
	 * account that getPaymentChannel preselects.
	 */
	private int mBankPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setSubContentView(R.layout.buy_fund);
		// The order survives a recreation while the ChinaPay plug-in runs, for the trade query on return.
		if (savedInstanceState != null) {
			chinaPayResult = (ChinaPayResult) savedInstanceState.getSerializable("chinaPayResult");
		}
		setUpViews();
		initData();
		addListeners();
		// Runs on every creation, so after a recreation the amount is reset to the minimum and the
		// first account is shown again.
		getPaymentChannel();// 获取支付通道
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("chinaPayResult", chinaPayResult);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the exact string carrying code 0000 triggers the trade query; an empty or any other
		// pay result is ignored.
		if(!TextUtils.isEmpty(Utils.getPayResult()))
		{
		if (Utils.getPayResult().equals("<respCode>0000</respCode>")) {
			LogUtils.info("getPayResult :" + Utils.getPayResult());
			queryTradeResult();
		} 
		}
		CPGlobaInfo.init();
	}

	protected void setUpViews() {
		setLeftButtonHome();
		tvMinAmount = (TextView) findViewById(R.id.tv_min_amount);
		textViewYield = (TextView) findViewById(R.id.tv_seven_yield);
		textViewYieldTime = (TextView) findViewById(R.id.tv_seven_yield_time);
		mAmountRightText = (TextView) findViewById(R.id.tv_amount_right);
		textViewFee = (TextView) findViewById(R.id.txt_fee);
		seekBar = (SeekBar) findViewById(R.id.sb_amount);
		eTPayAmount = (EditText) findViewById(R.id.et_recharge_amount);
		buttonPay = (Button) findViewById(R.id.btn_fast_recharge);
		buttonFundProvider = (Button) findViewById(R.id.btn_fund_provider);
	}

	protected void initData() {
		WarmHintHelper.showWarmHint((TextView) findViewById(R.id.tv_warm_hint), "hqt-pay-new");
		setTitleText(R.string.recharge);
		// The fund info comes from the application object; when it is null, the yield and fee
		// views keep their layout text.
		FundInfo fundInfo = HqtApplication.getFundInfo();
		if (fundInfo != null) {
			textViewYield.setText(fundInfo.getYieldDisplay());
			textViewYieldTime
					.setText(fundInfo.getTimeDisplay() + "      七日年化收益率");
			textViewFee.setText(fundInfo.getRate());
		}
	}

	private void addListeners() {
		buttonPay.setOnClickListener(this);
		buttonFundProvider.setOnClickListener(this);
		// Typing moves the seek bar and dragging rewrites the text; setProgress from
		// updateSeekBarProgress calls back with fromUser false, so the text is not rewritten and
		// the two listeners do not loop.
		eTPayAmount.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				updateSeekBarProgress(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Hides the keyboard as soon as a drag begins, since the drag will overwrite the
				// typed amount.
				hideSoftInput();
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				updateAmountValue(seekBar, progress, fromUser);

			}
		});
	}

	private void hideSoftInput() {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(eTPayAmount.getWindowToken(), 0);
	}

	/**
	 * 根据滑动条进度更新金额
	 * 
	 * @param seekBar
	 * @param progress
	 * @param fromUser
	 */
	private void updateAmountValue(SeekBar seekBar, int progress,
			boolean fromUser) {
		if(progress>seekBar.getMax()&&!fromUser){
			mAmountRightText.setVisibility(View.GONE);
		}else{
			mAmountRightText.setVisibility(View.VISIBLE);
		}
		// Only user drags write the amount, in steps of 1000: progress 7 gives "7000", and
		// progress 0 gives the minimum buy amount shown in tvMinAmount instead of "0".
		if (fromUser) {
			eTPayAmount.setText(String.valueOf(progress * 1000));
			if (progress == 0)
				eTPayAmount.setText(tvMinAmount.getText());
		}
	}

	private void updateSeekBarProgress(CharSequence s) {
		String number = s.toString().trim();
		// Empty text returns before parsing, because Double.valueOf would throw on it; text
		// starting with a dot is also left alone.
		if (TextUtils.isEmpty(number) || '.' == number.charAt(0))
			return;
		
		// Works in thousands: 25500 gives 25.5 and progress 25, truncated by intValue; above
		// 100000 the bar is pinned at 100 and the right-hand label is hidden.
		Double v = Double.valueOf(number)/1000;
		if(v>100){
			seekBar.setProgress(100);
			mAmountRightText.setVisibility(View.GONE);
		}else{
			mAmountRightText.setVisibility(View.VISIBLE);
			seekBar.setProgress(v.intValue());
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		case R.id.btn_fund_provider:
			selectPayBank();
			break;
		case R.id.btn_fast_recharge:
			// With no accounts the tap only starts a reload, and the user must tap again to pay.
			if (CollectUtils.isEmpty(mPaymentAccount)) {
				getPaymentChannel();
				return;
			}
			// mBankPosition comes from the picker and defaults to the first account.
			String paymentWayId = mPaymentAccount.get(mBankPosition)
					.getPaymentWayId();
			// Any paymentWayId other than "0" or "2" does nothing.
			if (TextUtils.equals("0", paymentWayId)) {// 快速支付通道
				buyValidate();
			} else if (TextUtils.equals("2", paymentWayId)) {// 银联标准
				subscribeWithCP();
			}
			break;
		}

	}

	/**
	 * 快速支付验证
	 */
	private void buyValidate() {
		if (TextUtils.isEmpty(paymentAccountId)) {
			showHintDialog(R.string.selector_fund_provider);
		} else {
			// The amount goes out as the field's raw text; no check against the minimum is made
			// here.
			new BuyValidateRequest(this) {

				@Override
				protected void doFailed(BaseBean<PayValidate> response) {
					showHintDialog(response.getMsg());
				}

				@Override
				protected void doSuccess(BaseBean<PayValidate> response) {
					// BuyFundConfirmActivity dereferences both extras, so both must be present.
					PayValidate data = response.getData();
					Intent intent = new Intent(BuyFundActivity.this,
							BuyFundConfirmActivity.class);
					intent.putExtra("pay_info",
							mPaymentAccount.get(mBankPosition));
					intent.putExtra("pay_validate", data);
					startActivity(intent);
				}
			}.execute(
					new BasicNameValuePair("tradeAccountNo",
							sp.getTradeAccountNo()),
					new BasicNameValuePair(
							"paymentAccountId",
							paymentAccountId),
					new BasicNameValuePair("amount",
							eTPayAmount.getText().toString()),
					new BasicNameValuePair("trustChannelId",
							mPaymentAccount.get(mBankPosition)
									.getTrustChannelId()));
		}
	}

	/**
	 * 获取支付通道
	 */
	private void getPaymentChannel() {
		new BuyInfoRequest(this) {

			@Override
			protected void doFailed(BaseBean<PaymentInfo> response) {
				showHintDialog(response.getMsg());
			}

			@Override
			protected void doSuccess(BaseBean<PaymentInfo> response) {
				// A null response or null data leaves the screen unchanged, with mPaymentAccount
				// still null, so the next tap reloads.
				if(response==null||response.getData()==null){
					return;
				}
				PaymentInfo data = response.getData();
				tvMinAmount.setText(data.getMinBuyAmount());
				// Prefills the minimum amount; through the text watcher this also moves the seek
				// bar.
				eTPayAmount.setText(data.getMinBuyAmount());
				mPaymentAccount = data.getPaymentAccounts();
				if (mPaymentAccount != null && mPaymentAccount.size() > 0) {
					paymentAccountId = mPaymentAccount.get(0)
							.getPaymentAccountId();
					buttonFundProvider.setText(mPaymentAccount.get(0)
							.getBankName());
				}
			}
		}.execute(
				new BasicNameValuePair("tradeAccountNo",
						sp.getTradeAccountNo()),
				new BasicNameValuePair("needCP", "1"));
	}

	/**
	 * 选择支付通道
	 */
	private void selectPayBank() {
		// Same fallback as the pay button: with no accounts the picker is not shown and a reload
		// starts.
		if (mPaymentAccount == null || mPaymentAccount.size() == 0) {
			getPaymentChannel();
			return;
		}

		PickerPopupWindow.showSinglePicker(this,
				R.string.selector_fund_provider, mPaymentAccount,
				new OnCompletionListener() {
					@Override
					public void onCompleted(int... indexes) {
						// A single-column picker returns one index; the name, the id and the
						// position are updated together, so later requests use the same account.
						mBankPosition = indexes[0];
						buttonFundProvider.setText(mPaymentAccount.get(
								mBankPosition).getBankName());
						paymentAccountId = mPaymentAccount.get(mBankPosition)
								.getPaymentAccountId();
					}
				});
	}

	/**
	 * 
	 * 银联标准支付
	 */
	private void subscribeWithCP() {
		new ChinaPayRequest(this) {

			@Override
			protected void doFailed(BaseBean<ChinaPayResult> response) {
				showHintDialog(response.getMsg());
			}

			@Override
			protected void doSuccess(BaseBean<ChinaPayResult> response) {
				// Null data leaves chinaPayResult unchanged, and no payment screen opens.
				ChinaPayResult data = response.getData();
				if (data != null) {
					chinaPayResult = data;
					chinaPay(data);
				}
			}

		}.execute(
				new BasicNameValuePair("tradeAccountNo",
						sp.getTradeAccountNo()),
				new BasicNameValuePair("paymentAccountId",
						paymentAccountId),
				new BasicNameValuePair("amount", eTPayAmount
						.getText().toString()),
				new BasicNameValuePair("trustChannelId",
						mPaymentAccount.get(mBankPosition).getTrustChannelId()));
	}

	private void chinaPay(ChinaPayResult result) {
		Utils.setPackageName(HqtApplication.packageName);
		Intent pay = new Intent(this, Initialize.class);
		// The server's merchant id, order id, order time, order key and signature are inserted
		// verbatim into the message.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
				+ "<CpPay application=\"LunchPay.Req\">" + "<merchantId>"
				+ result.getMerchantId() + "</merchantId>"
				+ "<merchantOrderId>" + result.getMerchantOrderId()
				+ "</merchantOrderId>" + "<merchantOrderTime>"
				+ result.getMerchantOrderTime() + "</merchantOrderTime>"
				+ "<orderKey>" + result.getOrderKey() + "</orderKey>"
				+ "<sign>" + result.getSign() + "</sign>" + "</CpPay>";
		LogUtils.info("银联通支付xml" + xml);
		pay.putExtra("xml", xml);
		startActivity(pay);
	}

	/**
	 * 查询交易结果
	 */
	private void queryTradeResult() {
		// Called only from onResume after a success code, and it reads the trade request id of the
		// order kept in chinaPayResult.
		new QueryTradeResultRequest(this) {

			@Override
			protected void doFailed(BaseBean<BuyResult> response) {
				showHintDialog(response.getMsg());
			}

			@Override
			protected void doSuccess(BaseBean<BuyResult> response) {
				// The result screen decides success, failure or unknown from the returned
				// BuyResult.
				Intent intent = new Intent(BuyFundActivity.this,
						BuyFundResultActivity.class);
				intent.putExtra(BuyFundResultActivity.PAY_RESULT_INFO,
						response.getData());
				startActivity(intent);
			}

		}.execute(new BasicNameValuePair(
				"tradeAccountNo", sp
						.getTradeAccountNo()), new BasicNameValuePair(
				"tradeRequestId",
				chinaPayResult.getTradeRequestId()));
	}

}
