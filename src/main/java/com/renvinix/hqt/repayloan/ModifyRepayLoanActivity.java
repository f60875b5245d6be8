/*
 * Lets the user change the amount and appointed date of an existing repayment plan received as the
 * "managerRepayResult" extra. setupView pre-fills both inputs from the plan, and the date button
 * opens a picker bounded by the plan's start and end dates. The next button checks for empty input
 * locally and then asks the server to validate. The ManagerRepayResult the server returns is
 * passed to CreateRepayValidateActivity, which recognises it by type and enters its modify
 * confirmation mode.
 */
package com.renvinix.hqt.repayloan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.view.OneMonthDatePicker;
import com.renvinix.hqt.common.view.WarmHintHelper;
import com.renvinix.hqt.repayloan.bean.ManagerRepayResult;
import com.renvinix.hqt.repayloan.request.ModifyRepayValidateRequest;
import com.renvinix.mfbh.amcActivity.R;

import org.apache.http.message.BasicNameValuePair;

/**
 * 修改还款计划界面
 * 
 */
public class ModifyRepayLoanActivity extends BaseActivity {
	private ManagerRepayResult repayResult;
	private Button btnAppointDate;
	private EditText etRepayAmount;

	private void addListeners() {
		btnAppointDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectTradeDate();
			}
		});
		findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When subclassClickToFast() returns true, the tap is dropped before any check or
				// request.
				if (subclassClickToFast()) {
					return;
				}
				modifyValidateRequest();
			}
		});
	}

	private void modifyValidateRequest() {
		String amount = etRepayAmount.getText().toString();
		// An empty amount or date stops here with a hint; the client makes no format or range
		// check.
		if (TextUtils.isEmpty(amount)) {
			showHintDialog(R.string.input_repay_amount);
			return;
		}
		// The date is read from the button's label, which is set either by the pre-fill or by the
		// picker.
		String appointDate = btnAppointDate.getText().toString();
		if (TextUtils.isEmpty(appointDate)) {
			showHintDialog(R.string.select_repay_date);
			return;
		}
		new ModifyRepayValidateRequest(ModifyRepayLoanActivity.this) {
			@Override
			protected void doSuccess(BaseBean<ManagerRepayResult> bean) {
				ManagerRepayResult result = bean.getData();
				Intent intent = new Intent(ModifyRepayLoanActivity.this, CreateRepayValidateActivity.class);
				Bundle bundle = new Bundle();
				// The key says CreateRepayValidate but the value is a ManagerRepayResult; the
				// receiving activity branches on the object's type, so this starts its modify
				// mode.
				bundle.putSerializable("CreateRepayValidate", result);
				intent.putExtras(bundle);
				startActivity(intent);
			}

			@Override
			protected void doFailed(BaseBean<ManagerRepayResult> bean) {
				showHintDialog(bean.getMsg());
			}
		}.execute(new BasicNameValuePair("tradeAccountNo", sp.getTradeAccountNo()), //
				new BasicNameValuePair("planId", repayResult.getPlanId()),//
				new BasicNameValuePair("amount", amount),//
				new BasicNameValuePair("appointDate", appointDate));
	}

	private void selectTradeDate() {
		// The plan's start date is passed at construction and its end date through setEndDate, so
		// the picker stays within the plan; the current label becomes the initially selected date.
		OneMonthDatePicker picker = new OneMonthDatePicker(this, repayResult.getStartDate(),
				new OneMonthDatePicker.OnPickerSelectListener() {

					@Override
					public void pickerSelected(String date) {
						btnAppointDate.setText(date);
					}
				});
		picker.setCurrentDate(btnAppointDate.getText().toString());
		picker.setEndDate(repayResult.getEndDate());
		picker.show();
	}

	private void setupView() {
		setTitleText(R.string.repay_lona_modify);
		WarmHintHelper.showWarmHint((TextView) findViewById(R.id.tv_warm_hint), "hqt-repay-modify");
		etRepayAmount = (EditText) findViewById(R.id.et_repay_amount);
		btnAppointDate = (Button) findViewById(R.id.btn_repay_loan_date);
		TextView tvCollectAccount = (TextView) findViewById(R.id.tv_collect_account);
		tvCollectAccount.setText(repayResult.getReturnBankAccountShowNoDisplay());
		TextView tvPaymentAccount = (TextView) findViewById(R.id.tv_payment_account);
		tvPaymentAccount.setText(repayResult.getBankAccountShowNoDisplay());
		TextView tvLoanType = (TextView) findViewById(R.id.tv_repay_loan_mode);
		tvLoanType.setText(repayResult.getPeriodTypeName());

		// Because both fields are pre-filled, pressing next without edits resubmits the plan's
		// existing amount and date.
		etRepayAmount.setText(repayResult.getAmount());
		btnAppointDate.setText(repayResult.getAppointDate());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSubContentView(R.layout.repay_loan_modify);

		// This must be read before setupView and addListeners, because both dereference it.
		repayResult = (ManagerRepayResult) getIntent().getSerializableExtra("managerRepayResult");
		setupView();
		addListeners();
	}
}
