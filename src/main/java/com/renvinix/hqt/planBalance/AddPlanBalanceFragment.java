/*
 * Collects the inputs for a new balance plan: a funding account, an amount, a weekly or monthly
 * mode and trade dates. When its view is created, it loads the accounts with AddPlanInfoRequest
 * and defaults to the first one. On Next it checks the fields in order and sends them to
 * AddPlanValidateRequest. On success it passes the returned PlanValidate, tagged with the chosen
 * account, to AddPlanBalanceValidateActivity. bankArray, currentPosition and payAccountId are
 * shared by the loader, the picker and the submit path, and they must stay index-aligned with
 * addPlanInfo's account list.
 */
package com.renvinix.hqt.planBalance;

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
import android.widget.TextView;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.FragmentListeners;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.util.PopWindowTools;
import com.renvinix.hqt.common.view.PickerPopupWindow;
import com.renvinix.hqt.common.view.WarmHintHelper;
import com.renvinix.hqt.common.view.wheel.OnCompletionListener;
import com.renvinix.hqt.freamwork.HqtPreferences;
import com.renvinix.hqt.planBalance.bean.AddPlanInfo;
import com.renvinix.hqt.planBalance.bean.PlanAccount;
import com.renvinix.hqt.planBalance.bean.PlanValidate;
import com.renvinix.hqt.planBalance.request.AddPlanInfoRequest;
import com.renvinix.hqt.planBalance.request.AddPlanValidateRequest;
import com.renvinix.mfbh.amcActivity.R;

import org.apache.commons.lang.ArrayUtils;
import org.apache.http.message.BasicNameValuePair;

public class AddPlanBalanceFragment extends Fragment implements View.OnClickListener {
	/**
	 * Extra key under which the validated PlanValidate is bundled; AddPlanBalanceValidateActivity
	 * reads it with the same key.
	 */
	static public final String PLAN_BALANCE_INFO = "PlanBalanceInfo";

	private HqtPreferences sp;
	private EditText etAmount;
	private Button btnDeductionsDate;
	private Button btnCapitalSource;
	private RadioGroup radioGroupDeductionsMode;
	private View view;
	/**
	 * Starts empty so that checkNext prompts for an account until one is loaded or picked.
	 */
	private String payAccountId = "";
	private String tradeDates;
	/**
	 * Bank names in the same order as addPlanInfo.getAccounts(), so a picker index selects both
	 * the label and the account.
	 */
	private String[] bankArray;
	private int currentPosition;
	private AddPlanInfo addPlanInfo;

	private PopWindowTools.DataBack dataBackListener = new PopWindowTools.DataBack() {
		@Override
		public void okBack(String dateStr, String dateValue) {
			// dateValue is what gets sent as tradeDates; dateStr is only display text, and empty
			// shows the prompt.
			tradeDates = dateValue;
			btnDeductionsDate.setText(TextUtils.isEmpty(dateStr) ? getString(R.string.please_debit_dates) : dateStr);

		}
		@Override
		public void cancleBack() {

		}
	};

	private FragmentListeners fragmentListeners;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			fragmentListeners = (FragmentListeners) activity;
		} catch (Exception e) {
			throw new ClassCastException(activity.toString()
					+ "must implement FragmentListeners");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_deductions_date:
			// With neither mode checked, nothing opens.
			if (radioGroupDeductionsMode.getCheckedRadioButtonId() == R.id.rbtn_weekly) {
				chooseWeekTrateDate();
			} else if (radioGroupDeductionsMode.getCheckedRadioButtonId() == R.id.rbtn_monthly) {
				chooseMonthTrateDate();
			}
			break;
		case R.id.btn_capital_source:
			// No names loaded yet, for example after an empty or failed load, so the account list
			// is requested again instead of showing an empty picker.
			if (ArrayUtils.isEmpty(bankArray))
				getPaymentAccounts();
			else
				PickerPopupWindow.showSinglePicker(getActivity(), R.string.choose_capital_sourc, addPlanInfo.getAccounts(), new OnCompletionListener() {

					@Override
					public void onCompleted(int... pos) {
						currentPosition = pos[0];
						payAccountId = addPlanInfo.getAccounts().get(currentPosition).getPaymentAccountId();
						btnCapitalSource.setText(bankArray[currentPosition]);
					}
				});

			break;
		case R.id.btn_next:
			// When subclassClickToFast() returns true, the click is dropped and no validation
			// request is sent.
			if (!((MainPlanBalanceActivity) getActivity()).subclassClickToFast())
				checkNext();
			break;
		}
	}

	private void chooseMonthTrateDate() {
		// The current tradeDates is passed in so the picker can start from the previous choice.
		PopWindowTools.selectMonthDate(getActivity(), tradeDates,dataBackListener);
	}

	private void chooseWeekTrateDate() {
		PopWindowTools.selectWeekDate(getActivity(), tradeDates, dataBackListener);

	}

	/**
	 * Checks run in a fixed order: account, then amount, then dates. Only the first missing field
	 * is reported, and only when all three are present is the validate request sent.
	 */
	private void checkNext() {
		String amount = etAmount.getText().toString();
		if (payAccountId != null && "".equals(payAccountId))
			((BaseActivity) getActivity()).showHintDialog(R.string.choose_capital_sourc);
		else if (TextUtils.isEmpty(amount)) {
			((BaseActivity) getActivity()).showHintDialog(R.string.please_bank_balance);
		} else if (TextUtils.isEmpty(tradeDates)) {
			((BaseActivity) getActivity()).showHintDialog(R.string.please_debit_dates);
		} else
			validateCreate(amount);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// setupView and addListeners rely on this view field, so it must be inflated first.
		view = inflater.inflate(R.layout.plan_balance_add, null);
		setupView();
		addListeners();
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs on every view creation, so returning to this fragment reloads the account list.
		getPaymentAccounts();
	}

	private void addListeners() {
		btnDeductionsDate.setOnClickListener(this);
		btnCapitalSource.setOnClickListener(this);
		view.findViewById(R.id.btn_next).setOnClickListener(this);
		radioGroupDeductionsMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				btnDeductionsDate.setText(R.string.please_debit_dates);
				// Switching between weekly and monthly clears the chosen dates, because a weekly
				// selection is not a valid monthly one; checkNext then requires a new pick.
				tradeDates = "";
			}
		});

	}

	private void setupView() {
		// Requests read sp.getTradeAccountNo(), so sp has to exist before getPaymentAccounts runs
		// in onViewCreated.
		sp = new HqtPreferences();

		etAmount = (EditText) view.findViewById(R.id.et_bank_remain_balance);
		btnDeductionsDate = (Button) view.findViewById(R.id.btn_deductions_date);
		btnCapitalSource = (Button) view.findViewById(R.id.btn_capital_source);
		radioGroupDeductionsMode = (RadioGroup) view.findViewById(R.id.rg_deductions_mode);
		// On first creation bankArray is still null. When the view is rebuilt after a load, this
		// restores the first bank's name.
		if (bankArray != null && bankArray.length > 0)
			btnCapitalSource.setText(bankArray[0]);

		fragmentListeners.setTitle(getString(R.string.add_title));

		// 温馨提示
				WarmHintHelper.showWarmHint(((TextView) view.findViewById(R.id.tv_warm_hint)),"hqt-balanceplan-new");
	}

	private void validateCreate(final String amount) {

		new AddPlanValidateRequest(getActivity()) {

			@Override
			protected void doFailed(BaseBean<PlanValidate> result) {
				((BaseActivity) getActivity()).showHintDialog(result.getMsg());
			}

			@Override
			protected void doSuccess(BaseBean<PlanValidate> result) {
				PlanValidate info = result.getData();
				// The channel name comes from the account at currentPosition, and payAccountId
				// becomes trustChannelId, which the confirm screen sends back as paymentAccountId.
				info.setTrustChannelName(addPlanInfo.getAccounts().get(currentPosition).getTrustChannelName());
				info.setTrustChannelId(payAccountId);
				Intent intent = new Intent(getActivity(), AddPlanBalanceValidateActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable(PLAN_BALANCE_INFO, info);
				intent.putExtras(bundle);
				startActivity(intent);
			}

		}.execute(new BasicNameValuePair("tradeAccountNo", sp.getTradeAccountNo()), new BasicNameValuePair("paymentAccountId", payAccountId), new BasicNameValuePair("remainAmount",
				amount), new BasicNameValuePair("periodType", getPeriodType()), new BasicNameValuePair("tradeDates", tradeDates));
	}

	private String getPeriodType() {
		// Monthly maps to "0"; weekly, or no mode checked, maps to "1".
		return radioGroupDeductionsMode.getCheckedRadioButtonId() == R.id.rbtn_monthly ? "0" : "1";
	}

	private void getPaymentAccounts() {
		new AddPlanInfoRequest(getActivity()) {

			@Override
			protected void doFailed(BaseBean<AddPlanInfo> result) {
				((BaseActivity) getActivity()).showHintDialog(result.getMsg());
			}

			@Override
			protected void doSuccess(BaseBean<AddPlanInfo> result) {
				addPlanInfo = result.getData();
				// Without accounts, addPlanInfo is still stored, but bankArray and the defaults
				// stay as they were.
				if (addPlanInfo == null || addPlanInfo.getAccounts() == null || addPlanInfo.getAccounts().size() <= 0)
					return;

				((TextView) view.findViewById(R.id.tv_plan_config)).setText(addPlanInfo.getMarkedWords());

				int count = addPlanInfo.getAccounts().size();
				bankArray = new String[count];
				// Names are copied in list order, so bankArray[i] matches getAccounts().get(i).
				for (int i = 0; i < count; i++) {
					PlanAccount planAccount = addPlanInfo.getAccounts().get(i);
					bankArray[i] = planAccount.getBankName();
				}
				btnCapitalSource.setText(bankArray[0]);
				// Defaults to the first account; currentPosition is not touched here.
				payAccountId = addPlanInfo.getAccounts().get(0).getPaymentAccountId();
			}

		}.execute(new BasicNameValuePair("tradeAccountNo", sp.getTradeAccountNo()));
	}
}
