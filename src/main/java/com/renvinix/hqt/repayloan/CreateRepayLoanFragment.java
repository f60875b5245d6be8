/*
 * Builds a repayment request. On resume it loads the repayment info once, and pop-up pickers then
 * fill in a collect account, a payment account, a loan type and a date. On Next it checks the
 * choices and amount, then sends a validate request whose success opens
 * CreateRepayValidateActivity. The loaded info and three positions are shared by all handlers,
 * with -1 meaning nothing chosen. The host must implement FragmentListeners and be a
 * RepayLoanActivity and a BaseActivity for the casts.
 */
package com.renvinix.hqt.repayloan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.FragmentListeners;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.util.CollectUtils;
import com.renvinix.hqt.common.view.OneMonthDatePicker;
import com.renvinix.hqt.common.view.PickerPopupWindow;
import com.renvinix.hqt.common.view.WarmHintHelper;
import com.renvinix.hqt.common.view.wheel.OnCompletionListener;
import com.renvinix.hqt.freamwork.HqtPreferences;
import com.renvinix.hqt.repayloan.bean.CollectAccount;
import com.renvinix.hqt.repayloan.bean.CreateRepayValidate;
import com.renvinix.hqt.repayloan.bean.LoanType;
import com.renvinix.hqt.repayloan.bean.PaymentAccount;
import com.renvinix.hqt.repayloan.bean.RepayLoanInfo;
import com.renvinix.hqt.repayloan.request.CreateRepayValidateRequest;
import com.renvinix.hqt.repayloan.request.GetRepayInfoRequest;
import com.renvinix.mfbh.amcActivity.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CreateRepayLoanFragment extends Fragment implements View.OnClickListener {
	private View view;
	/**
	 * Set in onAttach and used by setupView for the title, so it relies on onAttach running before
	 * onCreateView.
	 */
	private FragmentListeners fragmentListeners;

	private Button btnCollectAccount;
	private Button btnPaymentAccount;
	private Button btnNext;
	private TextView tvAvailableAmount;
	private EditText etRepayAmount;
	private Button btnLoanType;
	private TableRow layoutDeductionsMode;
	private TableRow layoutRepayLoanDate;
	private TextView tvSettleTime;
	private Button btnRepayLoanDate;
	private RadioGroup rgPeriodType;

	/**
	 * Null until a repay-info request succeeds while the fragment is visible; onClick ignores
	 * every click while it is null, and onResume requests it only then.
	 */
	private RepayLoanInfo loanInfo;
	/**
	 * Index into the info's collect-account list, -1 until the user picks one.
	 */
	private int collectAccountPosition = -1;
	/**
	 * Index into the info's payment-account list, -1 until picked; it decides which loan types are
	 * offered.
	 */
	private int paymentAccountPosition = -1;
	/**
	 * Index into showLoanType, not the full loan-type list; it is set to 0 when the info arrives
	 * and whenever the payment account changes, because the list may shrink.
	 */
	private int loanTypePosition = -1;

	/**
	 * Loan types currently offered: the full list, or only those with id "3" when the chosen
	 * payment account has nothing available.
	 */
	private List<LoanType> showLoanType;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host of any other type makes the cast fail, and the failure is rethrown as a
			// ClassCastException naming the activity.
			fragmentListeners = (FragmentListeners) activity;
		} catch (Exception e) {
			throw new ClassCastException(activity.toString() + "must implement FragmentListeners");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.repay_loan_add, null);
		// setupView looks up the buttons, so it has to run before addListeners registers clicks on
		// them.
		setupView();
		// set listener
		addListeners();
		return view;
	}

	private void addListeners() {
		btnCollectAccount.setOnClickListener(this);
		btnPaymentAccount.setOnClickListener(this);
		btnLoanType.setOnClickListener(this);
		btnRepayLoanDate.setOnClickListener(this);
		btnNext.setOnClickListener(this);
	}

	/**
	 * Needs a valid paymentAccountPosition; it shows the chosen account and its available volume
	 * display.
	 */
	private void acountChanged() {
		btnPaymentAccount.setText(loanInfo.getPaymentAccount().get(paymentAccountPosition).toString());
		tvAvailableAmount.setText(loanInfo.getPaymentAccount().get(paymentAccountPosition).getAvailableVolumeDisplay());
	}

	/**
	 * Expects all three positions chosen, which repayValidateRequest checks first. appointDate is
	 * whatever text the date button holds, seeded with the start date when the info loads. The
	 * loan type id is stored on the host activity right after the request starts, before any
	 * answer arrives.
	 */
	private void executeValidateRequest(String amount) {
		HqtPreferences hp = new HqtPreferences();
		CreateRepayValidateRequest request = new CreateRepayValidateRequest(getActivity()) {

			// An answer arriving after the fragment left the screen is dropped, like the repay info's.
			@Override
			protected void doFailed(BaseBean<CreateRepayValidate> result) {
				if (isVisible()) {
					((BaseActivity) getActivity()).showHintDialog(result.getMsg());
				}
			}

			@Override
			protected void doSuccess(BaseBean<CreateRepayValidate> result) {
				if (isVisible()) {
					CreateRepayValidate data = result.getData();
					Intent intent = new Intent(getActivity(), CreateRepayValidateActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("CreateRepayValidate", data);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		};
		request.execute(
				new BasicNameValuePair("tradeAccountNo", hp.getTradeAccountNo()),
				new BasicNameValuePair("currentAccountId", loanInfo.getCollectAccount().get(collectAccountPosition).getCurrentAccountId()),
				new BasicNameValuePair("trustChannelId", loanInfo.getPaymentAccount().get(paymentAccountPosition).getTrustChannelId()),
				new BasicNameValuePair("amount", amount),
				new BasicNameValuePair("loanType", showLoanType.get(loanTypePosition).getLoanTypeId()),
				new BasicNameValuePair("appointDate", btnRepayLoanDate.getText().toString()),
				new BasicNameValuePair("periodType", getPeriodType())
				);
		((RepayLoanActivity) getActivity()).repayType = showLoanType.get(loanTypePosition).getLoanTypeId();
	}

	private String getPeriodType() {
		// Monthly sends "0"; any other checked button, or none, sends "2".
		return rgPeriodType.getCheckedRadioButtonId() == R.id.rbtn_monthly ? "0" : "2";
	}

	private void getRepayInfo() {
		// On success it resets the loan type to the first entry and seeds the date button with the
		// start date. It then rebuilds the offered types for the current payment account (all of
		// them while none is picked) and refreshes the loan-type rows.
		GetRepayInfoRequest request = new GetRepayInfoRequest(getActivity()) {

			@Override
			protected void doFailed(BaseBean<RepayLoanInfo> result) {
				if (isVisible()) {
					((BaseActivity) getActivity()).showHintDialog(result.getMsg());
				}
			}

			@Override
			protected void doSuccess(BaseBean<RepayLoanInfo> result) {
				// A result arriving after the fragment left the screen is dropped, a failure too;
				// loanInfo stays null, so onResume fetches again.
				if (isVisible()) {
					loanInfo = result.getData();
					// Set to 0 even when the list will be empty; loanTypeChanged checks the size
					// before indexing.
					loanTypePosition = 0;
					btnRepayLoanDate.setText(loanInfo.getStartDate());
					updateShowLoanType();
					loanTypeChanged();
				}
			}
		};
		HqtPreferences hp = new HqtPreferences();
		request.execute(new BasicNameValuePair("tradeAccountNo", hp.getTradeAccountNo()));
	}

	/**
	 * Enables the loan-type and Next buttons only if some type is offered, then shows rows by the
	 * selected id. Example: "2" hides the deduction and date rows and shows the settle time; "3"
	 * shows both rows and hides it; an empty list keeps id "0" and hides all three.
	 */
	private void loanTypeChanged() {
		String id = "0";
		if (showLoanType.size() == 0) {
			btnLoanType.setEnabled(false);
			btnNext.setEnabled(false);
		} else {
			btnLoanType.setEnabled(true);
			btnNext.setEnabled(true);
			LoanType type = showLoanType.get(loanTypePosition);
			btnLoanType.setText(type.toString());
			id = type.getLoanTypeId();
		}
		if (TextUtils.equals("2", id)) {
			layoutDeductionsMode.setVisibility(View.GONE);
			layoutRepayLoanDate.setVisibility(View.GONE);
			tvSettleTime.setText(loanInfo.getSettleTime());
			tvSettleTime.setVisibility(View.VISIBLE);
		} else if (TextUtils.equals("3", id)) {
			layoutDeductionsMode.setVisibility(View.VISIBLE);
			layoutRepayLoanDate.setVisibility(View.VISIBLE);
			tvSettleTime.setVisibility(View.GONE);
		} else {
			layoutDeductionsMode.setVisibility(View.GONE);
			layoutRepayLoanDate.setVisibility(View.GONE);
			tvSettleTime.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// The pickers and date bounds read from loanInfo, so nothing opens before it loads.
		if (loanInfo == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.btn_collect_account:
			PickerPopupWindow.showSinglePicker(getActivity(), R.string.select_collect_account, loanInfo.getCollectAccount(), new OnCompletionListener() {

				@Override
				public void onCompleted(int... values) {
					collectAccountPosition = values[0];
					btnCollectAccount.setText(loanInfo.getCollectAccount().get(collectAccountPosition).toString());
				}
			});
			break;
		case R.id.btn_payment_ccount:
			PickerPopupWindow.showSinglePicker(getActivity(), R.string.select_payment_account, loanInfo.getPaymentAccount(), new OnCompletionListener() {

				@Override
				public void onCompleted(int... values) {
					paymentAccountPosition = values[0];
					// A new payment account can change the offered types, so the selection
					// restarts at the first one before the account text and loan-type rows are
					// redrawn.
					loanTypePosition = 0;
					updateShowLoanType();
					refreshView();
				}
			});
			break;
		case R.id.btn_loan_type:
			// With no types offered the picker is skipped; loanTypeChanged also disables the
			// button in that case.
			if (!CollectUtils.isEmpty(showLoanType))
				PickerPopupWindow.showSinglePicker(getActivity(), R.string.select_settle_time, showLoanType, new OnCompletionListener() {

					@Override
					public void onCompleted(int... values) {
						loanTypePosition = values[0];
						loanTypeChanged();
					}
				});
			break;
		case R.id.btn_repay_loan_date:
			// The picker starts from the info's start date, opens on the date now on the button
			// and ends at the info's end date. Its result is written back to the button, which is
			// where executeValidateRequest reads appointDate.
			OneMonthDatePicker dp = new OneMonthDatePicker(getActivity(), loanInfo.getStartDate(), new OneMonthDatePicker.OnPickerSelectListener() {

				@Override
				public void pickerSelected(String pickerResult) {
					btnRepayLoanDate.setText(pickerResult);
				}
			});
			dp.setCurrentDate(btnRepayLoanDate.getText().toString());
			dp.setEndDate(loanInfo.getEndDate());
			dp.show();
			break;
		case R.id.btn_next:
			// The request goes ahead only when subclassClickToFast returns false.
			if (!((RepayLoanActivity) getActivity()).subclassClickToFast()) {// 防止快速重复点击
				repayValidateRequest();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Once the info has loaded, returning to the screen keeps it and the user's choices
		// instead of fetching again.
		if (loanInfo == null) {
			getRepayInfo();
		}
	}

	private void refreshView() {
		acountChanged();
		loanTypeChanged();
	}

	private void repayValidateRequest() {
		// Checks run in a fixed order (payment account, collect account, loan type, then amount),
		// and only the first missing one is reported. The amount is only tested for emptiness
		// here; its text is sent as typed.
		if (paymentAccountPosition == -1) {
			((BaseActivity) getActivity()).showHintDialog(R.string.select_payment_account);
		} else if (collectAccountPosition == -1) {
			((BaseActivity) getActivity()).showHintDialog(R.string.select_collect_account);
		} else if (loanTypePosition == -1) {
			((BaseActivity) getActivity()).showHintDialog(R.string.select_settle_time);
		} else {
			String amount = etRepayAmount.getText().toString();
			if (TextUtils.isEmpty(amount)) {
				((BaseActivity) getActivity()).showHintDialog(R.string.input_repay_amount);
			} else {
				executeValidateRequest(amount);
			}
		}
	}

	private void setupView() {
		TextView tvHint = (TextView) view.findViewById(R.id.tv_warm_hint);
		WarmHintHelper.showWarmHint(tvHint, "hqt-repay-apply");
		btnCollectAccount = (Button) view.findViewById(R.id.btn_collect_account);
		btnPaymentAccount = (Button) view.findViewById(R.id.btn_payment_ccount);
		btnNext = (Button) view.findViewById(R.id.btn_next);
		tvAvailableAmount = (TextView) view.findViewById(R.id.tv_available_amount);
		etRepayAmount = (EditText) view.findViewById(R.id.et_repay_amount);
		btnLoanType = (Button) view.findViewById(R.id.btn_loan_type);
		layoutDeductionsMode = (TableRow) view.findViewById(R.id.tr_deductions_mode);
		layoutRepayLoanDate = (TableRow) view.findViewById(R.id.tr_repay_loan_date);
		tvSettleTime = (TextView) view.findViewById(R.id.tv_settle_time);
		btnRepayLoanDate = (Button) view.findViewById(R.id.btn_repay_loan_date);
		rgPeriodType = (RadioGroup) view.findViewById(R.id.rg_repay_loan_mode);
		fragmentListeners.setTitle(getString(R.string.create_repay_lona));
	}

	private void updateShowLoanType() {
		// No payment account chosen, or one with a positive available volume, offers every loan
		// type; otherwise only id "3" stays. Example: a volume of "0.00" parses to 0.0, so only
		// type 3 is offered, or nothing if it is absent. A non-numeric volume makes Double.valueOf
		// throw NumberFormatException.
		if (paymentAccountPosition == -1) {
			showLoanType = loanInfo.getLoanType();
		} else if (Double.valueOf(loanInfo.getPaymentAccount().get(paymentAccountPosition).getAvailableVolume()) > 0) {
			showLoanType = loanInfo.getLoanType();
		} else {
			showLoanType = new ArrayList<>();
			for (LoanType lt : loanInfo.getLoanType()) {
				if (TextUtils.equals("3", lt.getLoanTypeId())) {
					showLoanType.add(lt);
				}
			}
			btnNext.setEnabled(showLoanType.size() == 0 ? false : true);
		}
	}

}
