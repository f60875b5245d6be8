/*
 * Shows the validated redemption (fund, bank, amount, rate and large-redeem mark) and submits it
 * through RedeemRequest, handing the result to TradeResultFactory. When quick redemption is
 * offered, an agreement checkbox is shown already checked, and it decides whether the submit
 * button is enabled. Each submit takes a fresh timestamp, computes a MAC over the account,
 * channel, fund code, amount and that timestamp, and sends both with the request.
 */
package com.renvinix.hqt.redeem;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvinix.HostAddress;
import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.TradeResultFactory;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.bean.TradeViewResult;
import com.renvinix.hqt.common.util.MD5Key;
import com.renvinix.hqt.redeem.bean.RedeemValidate;
import com.renvinix.hqt.redeem.request.RedeemRequest;
import com.renvinix.mfbh.amcActivity.R;

import org.apache.http.message.BasicNameValuePair;

public class RedeemValidateActivity extends BaseActivity {

	/** 是否是快速赎回 扣款方式 */
	private boolean canQuickRedeem;
	/**
	 * createMac sets this value and the request sends it as "time". createMac must therefore run
	 * before the request parameters are built, so that the sent time matches the signed one.
	 */
	private String time;

	private RedeemValidate redeemValidate;
	private CheckBox checkBox;
	private LinearLayout lLFastCheck;
	private Button btnSubmit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSubContentView(R.layout.redeem_validate);
		showBottomBar();
		setTitleText(R.string.check_cash_validate);

		redeemValidate = (RedeemValidate) this.getIntent().getSerializableExtra("redeemValidate");
		// This flag decides whether the agreement row is shown and whether submit requires the box
		// to be checked.
		canQuickRedeem = redeemValidate.getCanQuickRedeem();
		checkBox = (CheckBox) findViewById(R.id.chk_accept_treaty);
		lLFastCheck = (LinearLayout) findViewById(R.id.ll_chk_fast_check);
		btnSubmit = (Button) findViewById(R.id.btn_confirm_submit);

		((TextView) findViewById(R.id.check_cash_out)).setText(redeemValidate
				.getFundName());
		((TextView) findViewById(R.id.tv_back_bank)).setText(redeemValidate
				.getBankNameDisplay());
		((TextView) findViewById(R.id.check_cash_funds)).setText(redeemValidate
				.getAmount());
		((TextView) findViewById(R.id.transaction_rates)).setText(redeemValidate
				.getRate());
		((TextView) findViewById(R.id.big_check_cash)).setText(redeemValidate
				.getLargeRedeemTypeMark());

		findViewById(R.id.tv_quick_redeem_treaty).setOnClickListener(this);

		if (canQuickRedeem) {
			lLFastCheck.setVisibility(View.VISIBLE);
			// 默认是已经选中
			checkBox.setChecked(true);
		} else {
			lLFastCheck.setVisibility(View.GONE);
		}

		btnSubmit.setOnClickListener(this);
		// Unchecking the box disables submit, and checking it enables submit again.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				btnSubmit.setEnabled(isChecked);
			}
		});
	}

	private String createMac() {
		// 盐值是当前时间毫秒数
		time = String.valueOf(System.currentTimeMillis());
		StringBuffer sbfr = new StringBuffer();
		// The signed string has the form
		// "tradeAccountNo=A&trustChannelId=C&fundCode=F&amount=1000.00&time=T|L". T is the current
		// time in milliseconds and L is the stored login_time, or empty if none is stored.
		// fundCode and login_time are signed but not sent as request parameters.
		sbfr.append("tradeAccountNo=").append(sp.getTradeAccountNo())
				.append("&trustChannelId=").append(redeemValidate.getTrustChannelId())
				.append("&fundCode=").append(redeemValidate.getFundCode())
				.append("&amount=")
				.append(redeemValidate.getAmount().replaceAll(",", ""));
		//另外附加登录时间到MAC
		sbfr.append("&time=").append(time).append("|").append(sp.getString("login_time", ""));
		// The digest comes from MD5Key.md5 with the length argument 32 and is then upper-cased.
		return MD5Key.md5(sbfr.toString(), 32).toUpperCase();
	}

	private void submit() {
		// The MAC, and with it time, is computed before the agreement check, so a submit blocked
		// by that check still refreshes the timestamp.
		String mac = createMac();

		// This check stops the submit even though unchecking the box has already disabled the
		// button.
		if (canQuickRedeem && !checkBox.isChecked()) {
			showHintDialog("接受快速赎回协议才可继续操作");
		} else {
			// The amount is sent without commas, the same as the signed amount. isQuickRedeem
			// comes from the validate result, not from the checkbox.
			new RedeemRequest(RedeemValidateActivity.this) {

				@Override
				protected void doFailed(BaseBean<TradeViewResult> result) {
					showHintDialog(result.getMsg());
				}

				@Override
				protected void doSuccess(BaseBean<TradeViewResult> result) {
					TradeViewResult tradeViewResult = result.getData();
					TradeResultFactory.startRedeemActivity(RedeemValidateActivity.this, tradeViewResult);

				}
			}.execute(new BasicNameValuePair("currentAccountId",
					redeemValidate.getCurrentAccountId()),
					new BasicNameValuePair("tradeAccountNo", sp
							.getTradeAccountNo()),
					new BasicNameValuePair("trustChannelId", redeemValidate
							.getTrustChannelId()), new BasicNameValuePair(
							"amount", redeemValidate.getAmount().replace(",",
									"")), new BasicNameValuePair(
									"largeRedeemType",
							redeemValidate.getLargeRedeemType()),
					new BasicNameValuePair("isQuickRedeem", redeemValidate.getQuickRedeem()),
					new BasicNameValuePair("time", time),
					new BasicNameValuePair("mac", mac));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		if(subclassClickToFast())
			return;
		
		switch (v.getId()) {
		case R.id.btn_confirm_submit:
			submit();
			break;
		case R.id.tv_quick_redeem_treaty:
			// The treaty link opens a web view titled with fast_check_treaty at the
			// Host_Quick_Redeem_Argument address.
			openTreatyWebView(R.string.fast_check_treaty,
					HostAddress.IHtml.Host_Quick_Redeem_Argument);
			break;
		}
	}
}
