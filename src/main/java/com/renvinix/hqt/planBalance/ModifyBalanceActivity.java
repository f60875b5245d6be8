/*
 * Reuses the plan_balance_add layout as a form for changing an existing plan. The plan arrives as
 * a PlanBalanceInfo extra, and changeConfig fills the amount, capital source and deduction dates
 * from it and hides the deduction-mode row. The date button opens a month or week picker by period
 * type, and the picker callback writes the chosen dates back into planInfo. Next runs
 * validateParam and then ModifyPlanValidateRequest. On success it opens
 * AddPlanBalanceValidateActivity with the returned PlanValidate and a "change" flag.
 */
package com.renvinix.hqt.planBalance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.util.PopWindowTools;
import com.renvinix.hqt.common.util.Validator;
import com.renvinix.hqt.common.view.WarmHintHelper;
import com.renvinix.hqt.planBalance.bean.PlanBalanceInfo;
import com.renvinix.hqt.planBalance.bean.PlanValidate;
import com.renvinix.hqt.planBalance.request.ModifyPlanValidateRequest;
import com.renvinix.mfbh.amcActivity.R;

import org.apache.http.message.BasicNameValuePair;

public class ModifyBalanceActivity extends BaseActivity {
	private EditText editTextAmount;
	private Button buttonDeductionsDate, buttonCapitalSource;
	private PlanBalanceInfo planInfo;

	/**
	 * Key for the outgoing PlanValidate extra. It differs in case from
	 * MainPlanBalanceActivity.PLAN_BALANCE_INFO, which reads the incoming plan, so the two are
	 * distinct extras.
	 */
	public static final String PLAN_BALANCE_INFO = "PlanBalanceInfo";
	private PopWindowTools.DataBack dataBackListener = new PopWindowTools.DataBack() {

		@Override
		public void okBack(String dateStr, String dateValue) {

			// planInfo is the object validateParam and validateModify read, so dateValue is what
			// gets checked and sent, while dateStr is only shown.
			planInfo.setTradeDates(dateValue);
			buttonDeductionsDate.setText(dateStr);

		}

		@Override
		public void cancleBack() {
		}
	};

	/**
	 * onClick handles only the deductions date and next ids; a click on the capital source button
	 * reaches only super.onClick.
	 */
	private void addListeners() {

		buttonDeductionsDate.setOnClickListener(this);
		buttonCapitalSource.setOnClickListener(this);
		findViewById(R.id.btn_next).setOnClickListener(this);

	}

	private void changeConfig() {
		setLeftButtonBack();

		planInfo = (PlanBalanceInfo) getIntent().getSerializableExtra(
				MainPlanBalanceActivity.PLAN_BALANCE_INFO);
		editTextAmount.setText(planInfo.getRemainAmount());
		// Puts the cursor after the prefilled amount.
		editTextAmount.setSelection(editTextAmount.getText().toString().length());
		buttonCapitalSource.setBackgroundDrawable(null);
		buttonCapitalSource.setText(planInfo.getTrustChannelName());
		buttonCapitalSource.setOnClickListener(null);
		buttonCapitalSource.setGravity(Gravity.LEFT);

		buttonDeductionsDate.setText(planInfo.getTradeDatesDisplay());
		findViewById(R.id.tr_deductions_mode).setVisibility(View.GONE);
		this.setTitleText(R.string.change_plan_balance);
	}

	private void chooseMonthTrateDate() {
		// Passes the plan's current trade dates to the picker; the choice comes back through
		// dataBackListener.
		PopWindowTools.selectMonthDate(this, planInfo.getTradeDates(), dataBackListener);

	}

	private void chooseWeekTrateDate() {
		PopWindowTools.selectWeekDate(this, planInfo.getTradeDates(), dataBackListener);

	}

	private void setupView() {
		hideBottomBar();
		setLeftButtonHome();
		editTextAmount = (EditText) findViewById(R.id.et_bank_remain_balance);
		buttonDeductionsDate = (Button) findViewById(R.id.btn_deductions_date);
		buttonCapitalSource = (Button) findViewById(R.id.btn_capital_source);
		findViewById(R.id.tv_plan_config).setVisibility(View.GONE);
		changeConfig();
		WarmHintHelper.showWarmHint((TextView) findViewById(R.id.tv_warm_hint),"hqt-balanceplan-changeplan");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		case R.id.btn_deductions_date:
			// Period type "0" opens the month picker and "1" the week picker; any other value
			// opens no picker.
			if ("0".equals(planInfo.getPeriodType())) {

				chooseMonthTrateDate();

			} else if ("1".equals(planInfo.getPeriodType())) {
				chooseWeekTrateDate();
			}
			break;

		case R.id.btn_next:
			// Next does nothing when subclassClickToFast() returns true.
			if (!subclassClickToFast()) {

				if (validateParam()) {
					validateModify();
				}
			}
			break;

		}
	}

	private void validateModify() {
		// Sends the account number, the typed amount, the plan id, the period type and the trade
		// dates, which the picker may have changed.
		new ModifyPlanValidateRequest(this) {
			
			@Override
			protected void doSuccess(BaseBean<PlanValidate> response) {
				
				PlanValidate validate=response.getData();
				// The validate bean gets the channel name, channel id and plan id from planInfo
				// before it is passed on, so the next screen has them along with the server's
				// data.
				validate.setTrustChannelName(planInfo.getTrustChannelName());
				validate.setTrustChannelId(planInfo.getTrustChannelId());
				validate.setPlanId(planInfo.getPlanId());
				
				Intent intent=new Intent(ModifyBalanceActivity.this,AddPlanBalanceValidateActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable(PLAN_BALANCE_INFO, validate);
				intent.putExtras(bundle);
				// Marks the validation screen as a change rather than a new plan.
				intent.putExtra("change", true);
				startActivity(intent);
				
			}
			
			@Override
			protected void doFailed(BaseBean<PlanValidate> response) {
				showHintDialog(response.getMsg());
				
			}
		}.execute(new BasicNameValuePair("tradeAccountNo", sp.getTradeAccountNo()),new BasicNameValuePair("remainAmount",editTextAmount.getText().toString()),
				new BasicNameValuePair("planId",planInfo.getPlanId()),new BasicNameValuePair("periodType",planInfo.getPeriodType()),new BasicNameValuePair("tradeDates",planInfo.getTradeDates()));
	}


	/**
	 * Checks run in order and stop at the first failure: empty trade dates, then an empty amount,
	 * then Validator.checkAmount. For example, dates set with amount "" shows please_bank_balance
	 * and returns false; only a passing checkAmount returns true.
	 */
	private boolean validateParam() {
		boolean validate = false;
		String amount=editTextAmount.getText().toString();

		if (TextUtils.isEmpty(planInfo.getTradeDates())) {
			showHintDialog(R.string.please_debit_dates);

		} else if (TextUtils.isEmpty(amount)) {
			showHintDialog(R.string.please_bank_balance);

		} else {

				validate = Validator.checkAmount(this, amount);

		}

		return validate;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout goes into the root view before setupView, since setupView looks up its views.
		getLayoutInflater().inflate(R.layout.plan_balance_add, getRootView());
		setupView();
		addListeners();

	}
}
