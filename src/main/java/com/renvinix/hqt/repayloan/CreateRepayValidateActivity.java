/*
 * Shows a confirmation screen for a repayment plan and submits it in one of two modes, chosen in
 * onCreate from the runtime type of the intent extra. A CreateRepayValidate leads to a new-plan
 * submit, and a ManagerRepayResult leads to a modify submit. setupView must run first because
 * addListeners and the mode-specific setups use the views it looks up. The submit button is
 * enabled only while the treaty checkbox is checked, and onClick then uses isModify to pick
 * createSubmit or modifySubmitRequest. Each submit signs part of its parameters with a MAC built
 * from the same time string it sends, then opens a result screen on success.
 */
package com.renvinix.hqt.repayloan;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TableRow;
import android.widget.TextView;

import com.renvinix.HostAddress;
import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.TradeResultFactory;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.bean.TradeViewResult;
import com.renvinix.hqt.common.util.MD5Key;
import com.renvinix.hqt.repayloan.bean.CreateRepayValidate;
import com.renvinix.hqt.repayloan.bean.ManagerRepayResult;
import com.renvinix.hqt.repayloan.request.CreateRepaySubmitRequest;
import com.renvinix.hqt.repayloan.request.ModifyRepaySubmitRequest;
import com.renvinix.mfbh.amcActivity.R;

import java.io.Serializable;

import org.apache.http.message.BasicNameValuePair;

/**
 * 创建还款计划验证界面
 * 
 */
public class CreateRepayValidateActivity extends BaseActivity {

	/**
	 * Data for a new plan; set only in create mode and read by createSubmit, the create MAC and
	 * setupCreateView.
	 */
	private CreateRepayValidate createValidate;
	/**
	 * Data for an existing plan; set only in modify mode and read by modifySubmitRequest, the
	 * modify MAC and setupModifyView.
	 */
	private ManagerRepayResult modifyValidate;
	private Button btnSubmit;
	private TableRow layoutLoanType;
	private TextView tvLoanType;
	private TextView tvQuickRedeemTreaty;
	/**
	 * Chooses which submit path onClick runs; it is set in onCreate together with the matching
	 * data field.
	 */
	private boolean isModify;

	private void addListeners() {
		btnSubmit.setOnClickListener(this);
		findViewById(R.id.tv_appreciation_service_treaty).setOnClickListener(this);
		tvQuickRedeemTreaty.setOnClickListener(this);
		((CheckBox) findViewById(R.id.chk_accept_treaty))
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// The checkbox state directly gates submission, so unchecking it disables
						// the button again.
						btnSubmit.setEnabled(isChecked);
					}
				});
	}

	private void createSubmit() {
		CreateRepaySubmitRequest request = new CreateRepaySubmitRequest(CreateRepayValidateActivity.this) {

			@Override
			protected void doFailed(BaseBean<TradeViewResult> bean) {
				requestFailed(bean);
			}

			@Override
			protected void doSuccess(BaseBean<TradeViewResult> bean) {
				// Loan type "3" goes to the order-repay result screen, which matches
				// setupCreateView showing the period-type row only for that type; every other type
				// uses the plain repay result screen.
				if (TextUtils.equals("3", createValidate.getLoanType())) {
					TradeResultFactory.startOrderRepayResultActivity(CreateRepayValidateActivity.this, bean.getData());
				} else {
					TradeResultFactory.startRepayResultActivity(CreateRepayValidateActivity.this, bean.getData());
				}
			}
		};
		// One timestamp string is both signed in the mac and sent as time, so the two values
		// always agree within a request.
		String time = String.valueOf(System.currentTimeMillis());
		// Only tradeAccountNo, currentAccountId, amount and time enter the mac; trustChannelId,
		// loanType, appointDate and periodType are sent without being signed.
		request.execute(new BasicNameValuePair("tradeAccountNo", sp.getTradeAccountNo()), //
				new BasicNameValuePair("currentAccountId", createValidate.getCurrentAccountId()), //
				new BasicNameValuePair("trustChannelId", createValidate.getTrustChannelId()), //
				new BasicNameValuePair("amount", createValidate.getAmount()), //
				new BasicNameValuePair("loanType", createValidate.getLoanType()), //
				new BasicNameValuePair("appointDate", createValidate.getAppointDate()), //
				new BasicNameValuePair("periodType", createValidate.getPeriodType()), //
				new BasicNameValuePair("mac", getMacWithParamsForAdd(time)), //
				new BasicNameValuePair("time", time));
	}

	private String getMacWithParamsForAdd(String time) {
		// Builds, for example, "tradeAccountNo=A&currentAccountId=C&amount=100&time=T|L", where L
		// is the stored login_time or an empty string if none is stored, then hashes it and
		// upper-cases the result.
		String plainText = "tradeAccountNo" + "=" + sp.getTradeAccountNo() + "&" //
				+ "currentAccountId" + "=" + createValidate.getCurrentAccountId() + "&" //
				+ "amount" + "=" + createValidate.getAmount() //
				+ "&" + "time" + "=" + time + "|" + sp.getString("login_time", "");
		return MD5Key.md5(plainText, 32).toUpperCase();
	}

	private String getMacWithParamsForModify(String time) {
		// Same layout as the create MAC but with planId in place of currentAccountId, e.g.
		// "tradeAccountNo=A&planId=P&amount=100&time=T|L".
		String plainText = "tradeAccountNo" + "=" + sp.getTradeAccountNo() + "&" //
				+ "planId" + "=" + modifyValidate.getPlanId() + "&" //
				+ "amount" + "=" + modifyValidate.getAmount() //
				+ "&" + "time" + "=" + time + "|" + sp.getString("login_time", "");
		return MD5Key.md5(plainText, 32).toUpperCase();
	}

	private void modifySubmitRequest() {
		ModifyRepaySubmitRequest request = new ModifyRepaySubmitRequest(CreateRepayValidateActivity.this) {

			@Override
			protected void doFailed(BaseBean<TradeViewResult> bean) {
				requestFailed(bean);
			}

			@Override
			protected void doSuccess(BaseBean<TradeViewResult> bean) {
				// A modify always opens the order-repay result screen, whatever the plan's loan
				// type.
				TradeResultFactory.startOrderRepayResultActivity(CreateRepayValidateActivity.this, bean.getData());
			}
		};

		String time = String.valueOf(System.currentTimeMillis());
		// appointDate is sent but is not covered by the mac.
		request.execute(new BasicNameValuePair("tradeAccountNo", sp.getTradeAccountNo()), //
				new BasicNameValuePair("planId", modifyValidate.getPlanId()), //
				new BasicNameValuePair("amount", modifyValidate.getAmount()), //
				new BasicNameValuePair("appointDate", modifyValidate.getAppointDate()), //
				new BasicNameValuePair("mac", getMacWithParamsForModify(time)), //
				new BasicNameValuePair("time", time));
	}

	private void requestFailed(BaseBean<?> bean) {
		showHintDialog(bean.getMsg());
	}

	private void setupCreateView() {
		setTitleText(getString(R.string.repay_lona_validate));

		TextView tvCollectAccount = (TextView) findViewById(R.id.tv_collect_account);
		tvCollectAccount.setText(createValidate.getCurrentAccountDisplay());
		TextView tvPaymentAccount = (TextView) findViewById(R.id.tv_payment_account);
		tvPaymentAccount.setText(createValidate.getPaymentAccountDisplay());
		TextView tvAmount = (TextView) findViewById(R.id.tv_money_repay);
		tvAmount.setText(createValidate.getAmountDisplay());
		TextView tvSettleDate = (TextView) findViewById(R.id.tv_settle_date);
		tvSettleDate.setText(createValidate.getSettleTimeDisplay());
		// setupView made the loan-mode row visible; here it is hidden again unless the loan type
		// is "3".
		if (TextUtils.equals("3", createValidate.getLoanType())) {
			tvLoanType.setText(createValidate.getPeriodTypeName());
		} else {
			layoutLoanType.setVisibility(View.GONE);
		}
		// The treaty link that setupView hid is revealed only for loan type "1".
		if (TextUtils.equals("1", createValidate.getLoanType())) {
			// 快速赎回业务
			tvQuickRedeemTreaty.setVisibility(View.VISIBLE);
		}

		// The reminder block showing the mobile number appears only in create mode;
		// setupModifyView hides it.
		findViewById(R.id.layout_repay_remind).setVisibility(View.VISIBLE);
		TextView tvRepayLoanRemind = (TextView) findViewById(R.id.tv_repay_loan_remind);
		tvRepayLoanRemind.setText(createValidate.getMobileNoDisplay());
	}

	private void setupModifyView() {
		setTitleText(getString(R.string.repay_lona_validate));

		TextView tvCollectAccount = (TextView) findViewById(R.id.tv_collect_account);
		tvCollectAccount.setText(modifyValidate.getReturnBankAccountShowNoDisplay());
		TextView tvPaymentAccount = (TextView) findViewById(R.id.tv_payment_account);
		tvPaymentAccount.setText(modifyValidate.getBankAccountShowNoDisplay());
		TextView tvAmount = (TextView) findViewById(R.id.tv_money_repay);
		tvAmount.setText(modifyValidate.getAmountDisplay());
		TextView tvSettleDate = (TextView) findViewById(R.id.tv_settle_date);
		tvSettleDate.setText(modifyValidate.getAppointDate());
		// Unlike create mode, the loan-mode row always stays visible here and shows the period
		// type.
		tvLoanType.setText(modifyValidate.getPeriodTypeName());

		findViewById(R.id.layout_repay_remind).setVisibility(View.GONE);
	}

	private void setupView() {
		btnSubmit = (Button) findViewById(R.id.btn_confirm_submit);
		tvLoanType = (TextView) findViewById(R.id.tv_repay_loan_mode);
		layoutLoanType = (TableRow) findViewById(R.id.tr_repay_loan_mode);
		// These are defaults that the mode-specific setups then adjust: the loan-mode row is shown
		// and the quick-redeem link is hidden.
		layoutLoanType.setVisibility(View.VISIBLE);
		tvQuickRedeemTreaty = (TextView) findViewById(R.id.tv_quick_redeem_treaty);
		tvQuickRedeemTreaty.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_appreciation_service_treaty:
			openTreatyWebView(R.string.appreciation_service_treaty, HostAddress.IHtml.Host_Appreciation_Service);
			break;
		case R.id.tv_quick_redeem_treaty:
			openTreatyWebView(R.string.fast_check_treaty, HostAddress.IHtml.Host_Quick_Redeem_Argument);
			break;
		case R.id.btn_confirm_submit:
			// When subclassClickToFast() returns true, submission is skipped; the two treaty links
			// above are not subject to this check.
			if (subclassClickToFast()) {
				return;
			}
			if (!isModify) {
				// 添加委托
				createSubmit();
			} else {
				// 修改委托
				modifySubmitRequest();
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSubContentView(R.layout.repay_loan_add_validate);

		setupView();
		addListeners();
		// The key is "CreateRepayValidate" in both modes; ModifyRepayLoanActivity stores a
		// ManagerRepayResult under it, so the runtime type, not the key, selects the mode.
		Serializable serializable = getIntent().getSerializableExtra("CreateRepayValidate");
		if (serializable instanceof CreateRepayValidate) {
			// 添加委托
			createValidate = (CreateRepayValidate) serializable;
			isModify = false;
			setupCreateView();
		} else if (serializable instanceof ManagerRepayResult) {
			// 修改委托
			modifyValidate = (ManagerRepayResult) serializable;
			isModify = true;
			setupModifyView();
		}
	}

}
