/*
 * Confirmation screen for a balance plan. It is opened with a PlanValidate under PLAN_BALANCE_INFO
 * and a boolean "change" extra, and it shows the plan's fields read-only. Submit stays tied to the
 * treaty checkbox. Pressing it sends either ModifyPlanSubmitRequest (change true) or
 * AddPlanSubmitRequest (change false). Both paths go to TradeResultFactory's plan result screen on
 * success, or show the server message on failure.
 */
package com.renvinix.hqt.planBalance;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.renvinix.HostAddress;
import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.TradeResultFactory;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.bean.TradeViewResult;
import com.renvinix.hqt.freamwork.HqtApplication;
import com.renvinix.hqt.planBalance.bean.PlanValidate;
import com.renvinix.hqt.planBalance.request.AddPlanSubmitRequest;
import com.renvinix.hqt.planBalance.request.ModifyPlanSubmitRequest;
import com.renvinix.mfbh.amcActivity.R;

import org.apache.http.message.BasicNameValuePair;

public class AddPlanBalanceValidateActivity extends BaseActivity {

	private TextView buttonNextDeductionsDate;
	private PlanValidate info;
	private Button buttonSubmit;
	private boolean change;

	@Override
	public void onClick(View v) {
		// The base class handles its own views first; only the two ids below are handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_quick_redeem_treaty:
			openTreatyWebView(R.string.fixed_nolimit_treaty, HostAddress.IHtml.Host_PLAN_BALANCE);
			break;
		case R.id.btn_confirm_submit:
			if (!subclassClickToFast()) {
				// The mode comes from the "change" extra read in onCreate; without that extra a
				// new plan is created.
				if (change)
					modifyPlan();
				else
					createPlan();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSubContentView(R.layout.plan_balance_add_validate);
		hideBottomBar();
		buttonNextDeductionsDate = (TextView) findViewById(R.id.tv_next_deductions_date);
		// Missing extra defaults to false, which selects the create path and title.
		change = getIntent().getBooleanExtra("change", false);
		info = (PlanValidate) getIntent().getSerializableExtra(AddPlanBalanceFragment.PLAN_BALANCE_INFO);
		// Without plan data nothing can be shown or submitted, so the screen closes before any
		// view is filled.
		if (info == null) {
			finish();
			return;
		}
		if (change){
			setTitleText(R.string.change_ensure);
		}else{
			setTitleText(R.string.plan_balance_ensure);
		}
		buttonSubmit = (Button) findViewById(R.id.btn_confirm_submit);

		String bankName = info.getTrustChannelName();

		buttonNextDeductionsDate.setText(info.getNextTradeDate());
		((TextView) findViewById(R.id.tv_capital_source)).setText(bankName);
		((TextView) findViewById(R.id.tv_recharge)).setText(HqtApplication.getFundName());
		((TextView) findViewById(R.id.tv_bank_buckle_balance)).setText(info.getBuckleMoney());
		((TextView) findViewById(R.id.tv_remain_balance)).setText(info.getRemainAmountDisplay());
		((TextView) findViewById(R.id.tv_deductions_date)).setText(info.getTradeDatesDisplay());

		buttonSubmit.setOnClickListener(this);
		findViewById(R.id.tv_quick_redeem_treaty).setOnClickListener(this);
		((CheckBox) findViewById(R.id.chk_accept_treaty)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Submit can only be pressed while the treaty box is checked; unchecking disables
				// it again.
				buttonSubmit.setEnabled(isChecked);
			}
		});
	}

	/**
	 * A change sends planId and the new amount and dates, but no account or period type, so those
	 * stay as already stored for the plan.
	 */
	private void modifyPlan() {
		new ModifyPlanSubmitRequest(this) {
			@Override
			protected void doFailed(BaseBean<TradeViewResult> result) {
				requestFailed(result);
			}

			@Override
			protected void doSuccess(BaseBean<TradeViewResult> result) {
				TradeResultFactory.startPlanResultActivity(AddPlanBalanceValidateActivity.this, result.getData());
			}
		}.execute(new BasicNameValuePair("tradeAccountNo", sp.getTradeAccountNo()),
				new BasicNameValuePair("remainAmount", info.getRemainAmount()), new BasicNameValuePair("planId",info.getPlanId()), new BasicNameValuePair("tradeDates", info.getTradeDates()));
	}

	/**
	 * The account id sent here is trustChannelId, which AddPlanBalanceFragment set from its
	 * selected payAccountId. Appending "" turns getRemainAmount() into a String for the pair.
	 */
	private void createPlan() {
		new AddPlanSubmitRequest(this) {
			@Override
			protected void doFailed(BaseBean<TradeViewResult> result) {
				requestFailed(result);
			}

			@Override
			protected void doSuccess(BaseBean<TradeViewResult> result) {
				TradeResultFactory.startPlanResultActivity(AddPlanBalanceValidateActivity.this, result.getData());
			}
		}.execute(new BasicNameValuePair("tradeAccountNo", sp.getTradeAccountNo()), new BasicNameValuePair("paymentAccountId", info.getTrustChannelId()), new BasicNameValuePair(
				"remainAmount", info.getRemainAmount() + ""), new BasicNameValuePair("periodType", info.getPeriodType()), new BasicNameValuePair("tradeDates", info.getTradeDates()));
	}

	/**
	 * Shared by both submit paths, so create and modify failures show the server message the same
	 * way.
	 */
	private void requestFailed(BaseBean<?> result) {
		showHintDialog(result.getMsg());
	}
}
