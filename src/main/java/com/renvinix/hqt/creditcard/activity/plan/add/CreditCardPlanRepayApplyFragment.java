/*
 * Collects a planned credit-card repayment. It loads the user's credit cards and payment accounts
 * from the server and lets the user pick a card, an account, a bill date and a plan date. It then
 * checks the form locally, sends it to the server for validation, and on success opens the
 * confirmation screen. onResume starts the load whenever repaymentInfo is null, and the load's
 * success callback fills in defaults and installs the card and account pickers. Picking a bill
 * date fetches the latest allowed plan date, which then bounds the plan-date picker. The pickers
 * write the current* fields, the request builders read them, and the placeholder texts in the
 * views act as "nothing chosen" markers that validateApplyRepay checks.
 */
package com.renvinix.hqt.creditcard.activity.plan.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.FragmentListeners;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.view.OneMonthDatePicker;
import com.renvinix.hqt.common.view.PickerPopupWindow;
import com.renvinix.hqt.common.view.WarmHintHelper;
import com.renvinix.hqt.common.view.wheel.OnCompletionListener;
import com.renvinix.hqt.creditcard.activity.CreditCardTabActivity;
import com.renvinix.hqt.creditcard.activity.plan.CreditCardPlanRepayConfirmActivity;
import com.renvinix.hqt.creditcard.activity.plan.PlanRepayConfirmInfo;
import com.renvinix.hqt.creditcard.bean.CreditCardPayAccountChannel;
import com.renvinix.hqt.creditcard.bean.CreditCardPlanChannel;
import com.renvinix.hqt.creditcard.bean.CreditCardPlanRepayValidateResult;
import com.renvinix.hqt.creditcard.bean.CreditCardPlanRepaymentInfo;
import com.renvinix.hqt.creditcard.bean.MaxPlanRepayDate;
import com.renvinix.hqt.creditcard.request.CreditCardPlanRepayNewInfoRequest;
import com.renvinix.hqt.creditcard.request.CreditCardPlanRepayValidateRequest;
import com.renvinix.hqt.creditcard.request.GetCreditCardMaxPlanRepayDateRequest;
import com.renvinix.hqt.freamwork.HqtPreferences;
import com.renvinix.mfbh.amcActivity.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Implements OnClickListener only for the next button; the other views get anonymous listeners in
 * addListener and in the two picker-listener methods.
 */
public class CreditCardPlanRepayApplyFragment extends Fragment implements OnClickListener {

    /**
     * Host activity cast in onAttach; setupViews uses it for the title, which works because
     * onAttach runs before onCreateView.
     */
    private FragmentListeners fragmentListeners;
    private View view;

    /**
     * Null means not loaded yet. It stays null after a failed load, so the next onResume tries
     * again. Once loaded, it also supplies the minimum trade date for the plan-date picker.
     */
    private CreditCardPlanRepaymentInfo repaymentInfo;

    private TextView holdCardManTextView;
    private TextView selectCreditCardTextView;

    private EditText creditCardNumberEditText;

    private TextView selectPaymentMoneyNumberTextView;
    private TextView availableAmountTextView;
    private EditText paymentAmountEditText;

    private TextView selectBillRepayDateTextView;
    private TextView selectPlanRepayDateTextView;

    private Button nextButton;

    /**
     * Cards from the last successful load; the picker's selected index is looked up in this same
     * list.
     */
    private ArrayList<CreditCardPlanChannel> creditCardChannelList;
    /**
     * Null until a load picks the first card; both date fields ignore taps while it is null.
     */
    private CreditCardPlanChannel currentCreditCardChannel;
    private List<CreditCardPayAccountChannel> creditCardPayAccountChannelList;
    private CreditCardPayAccountChannel currentPayAccountChannel;
    /**
     * Set only by the bill-date picker and cleared by setDefaultValuesForViews; the plan-date
     * field refuses to open while it is null.
     */
    private String currentBillRepayDate;
    /**
     * Latest allowed plan date for the chosen bill date; null while its request is pending or
     * after a failure, which keeps the plan-date picker closed.
     */
    private MaxPlanRepayDate currentMaxPlanRepayDate;

    /*
     * (non-Javadoc)
     * @see
     * android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater
     * , android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.credit_card_plan_repay_add, null);
        // A new view hierarchy has no data yet, so resetting this makes onResume load again for
        // it.
        repaymentInfo = null;
        setupViews();
        addListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the reload when data is already present, so coming back to the fragment keeps the
        // user's selections.
        if (repaymentInfo == null) {
            requestCreditCardRepaymentInfo();
        }
    }

    /**
     * request from server
     */
    private void requestCreditCardRepaymentInfo() {
        // clearing the data
        creditCardNumberEditText.setText("");
        // Typed input is cleared before the reload because the chosen card and account may change
        // under it.
        paymentAmountEditText.setText("");

        CreditCardPlanRepayNewInfoRequest request = new CreditCardPlanRepayNewInfoRequest(getActivity()) {
            @Override
            protected void doSuccess(BaseBean<CreditCardPlanRepaymentInfo> result) {
                // Resets selections and labels first, so an empty list in the new response leaves
                // placeholders instead of values from an earlier load.
                setDefaultValuesForViews();

                repaymentInfo = result.getData();

                // config credit card list
                creditCardChannelList = repaymentInfo.getCreditCards();
                // The first card is preselected. With no cards the selection stays null from the
                // reset above, and the date fields then do nothing.
                if (creditCardChannelList != null && creditCardChannelList.size() != 0) {
                    currentCreditCardChannel = creditCardChannelList.get(0);
                    selectCreditCardTextView.setText(currentCreditCardChannel.getBankName());
                }

                // config payment account channel list
                creditCardPayAccountChannelList = repaymentInfo.getAccounts();
                // Without payment accounts the form cannot be submitted, so the next button is
                // disabled and the field shows a not-active message instead of the placeholder.
                if (creditCardPayAccountChannelList == null || creditCardPayAccountChannelList.size() == 0) {
                    nextButton.setEnabled(false);
                    selectPaymentMoneyNumberTextView.setText(CreditCardPlanRepayApplyFragment.this.getString(R.string.not_active_hqt));
                } else {
                    nextButton.setEnabled(true);
                    currentPayAccountChannel = creditCardPayAccountChannelList.get(0);
                    selectPaymentMoneyNumberTextView.setText(currentPayAccountChannel.getPaymentAccountNoDisplay());
                    availableAmountTextView.setText(currentPayAccountChannel.getAvailableVolume());
                }

                // Picker listeners are installed only after data arrives, so taps before the load
                // open nothing. Each successful load replaces the previous listeners.
                addListenerForCreditCardChoseButton();
                addListenerForPayAccountChoseButton();
            }

            @Override
            protected void doFailed(BaseBean<CreditCardPlanRepaymentInfo> result) {
                ((BaseActivity) CreditCardPlanRepayApplyFragment.this.getActivity()).showHintDialog(result.getMsg());
            }
        };

        HqtPreferences prefs = new HqtPreferences();
        // The trade account number from preferences is the only request parameter.
        request.execute(new BasicNameValuePair("tradeAccountNo", prefs.getTradeAccountNo()));
    }

    /**
     * setting default values for views
     */
    private void setDefaultValuesForViews() {
        // credit card setting
        currentCreditCardChannel = null;
        // validateApplyRepay compares the field's text with this exact placeholder string to see
        // that no card is chosen.
        selectCreditCardTextView.setText(R.string.credit_card_selected_please);

        // account setting
        currentPayAccountChannel = null;
        selectPaymentMoneyNumberTextView.setText(R.string.pay_number_selected_please);
        availableAmountTextView.setText("");

        // repay date setting
        currentBillRepayDate = null;
        selectBillRepayDateTextView.setText(R.string.please_select_date);
        selectPlanRepayDateTextView.setText(R.string.please_select_date);
    }

    /**
     * initializing views
     */
    private void setupViews() {
        HqtPreferences prefs = new HqtPreferences();

        fragmentListeners.setTitle(getString(R.string.plan_repayment));

        holdCardManTextView = (TextView) view.findViewById(R.id.textView_credit_card_plan_repay_man);
        holdCardManTextView.setText(prefs.getString("username"));

        selectCreditCardTextView = (TextView) view.findViewById(R.id.textView_credit_card_plan_repay_card_name);
        creditCardNumberEditText = (EditText) view.findViewById(R.id.editText_credit_card_plan_repay_number);
        selectPaymentMoneyNumberTextView = (TextView) view.findViewById(R.id.textView_credit_card_plan_repay_account_number);

        availableAmountTextView = (TextView) view.findViewById(R.id.textView_credit_card_plan_repay_available_balance);
        paymentAmountEditText = (EditText) view.findViewById(R.id.editText_credit_card_plan_repay_money);
        selectBillRepayDateTextView = (TextView) view.findViewById(R.id.textView_creditCard_planRepay_select_bill_date);
        selectPlanRepayDateTextView = (TextView) view.findViewById(R.id.textView_creditCard_planRepay_select_repay_date);

        TextView warmTipsTextView = (TextView) view.findViewById(R.id.tv_warm_tip_content);
        // The key string selects which hint text WarmHintHelper shows in the tip view.
        WarmHintHelper.showWarmHint(warmTipsTextView, "hqt-reimbursement-apply");

        nextButton = (Button) view.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
    }

    /**
     * add listener
     */
    private void addListener() {
        selectBillRepayDateTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bill-date range comes from the chosen card's min and max payback dates, so
                // nothing opens until a card is set.
                if (currentCreditCardChannel != null) {
                    String startDate = currentCreditCardChannel.getMinPaybackDate();
                    String endDate = currentCreditCardChannel.getMaxPaybackDate();

                    OneMonthDatePicker pickerPopupWindow = new OneMonthDatePicker(getActivity(), startDate,
                            new OneMonthDatePicker.OnPickerSelectListener() {
                                @Override
                                public void pickerSelected(String pickerNumber) {
                                    selectBillRepayDateTextView.setText(pickerNumber);
                                    currentBillRepayDate = pickerNumber;
                                    // Each bill-date pick starts a new max-plan-date request,
                                    // whose response also overwrites the plan-date text.
                                    requestMaxPlanRepayDate();
                                }
                            });
                    pickerPopupWindow.setEndDate(endDate);
                    pickerPopupWindow.show();
                }
            }
        });
        selectPlanRepayDateTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentCreditCardChannel != null) {
                    String defaultInfo = getString(R.string.please_select_date);
                    // Checks both the field and the placeholder text, so the plan picker only
                    // opens after a real bill date has been picked.
                    if (currentBillRepayDate == null || currentBillRepayDate.equals(defaultInfo)) {
                        ((BaseActivity) getActivity()).showHintDialog(getString(R.string.please_first_chose_bill_repayment_date));
                    } else {
                        showChosePlanRepayDatePicker();
                    }
                }
            }
        });
    }

    /**
     * request max plan repay date
     */
    private void requestMaxPlanRepayDate() {
        // Cleared before the request so showChosePlanRepayDatePicker cannot use the bound for the
        // previous bill date while this one is pending or if it fails.
        currentMaxPlanRepayDate = null;
        GetCreditCardMaxPlanRepayDateRequest request = new GetCreditCardMaxPlanRepayDateRequest(getActivity()) {
            @Override
            protected void doSuccess(BaseBean<MaxPlanRepayDate> result) {
                currentMaxPlanRepayDate = result.getData();
                if (currentMaxPlanRepayDate != null) {
                    // Prefills the plan date with the maximum allowed date, so the user can submit
                    // without opening the plan picker.
                    selectPlanRepayDateTextView.setText(currentMaxPlanRepayDate.getMaxTradeDate());
                } else {
                    selectPlanRepayDateTextView.setText(R.string.please_select_date);
                }
            }

            @Override
            protected void doFailed(BaseBean<MaxPlanRepayDate> result) {
                ((BaseActivity) CreditCardPlanRepayApplyFragment.this.getActivity()).showHintDialog(result.getMsg());
            }
        };
        // The limit depends on the card's transfer day and the chosen bill date; both are sent.
        String transferDay = currentCreditCardChannel.getTransferDay();
        request.execute(new BasicNameValuePair("transferDay", transferDay), new BasicNameValuePair("paybackDate",
                currentBillRepayDate));
    }

    /**
     * add listener for credit card channel chose button
     */
    private void addListenerForCreditCardChoseButton() {
        selectCreditCardTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (creditCardChannelList != null && creditCardChannelList.size() != 0) {
                    // The picker shows creditCardChannelList and reports the chosen index in
                    // position[0], which is read back from the same list.
                    PickerPopupWindow.showSinglePicker(getActivity(), R.string.credit_card_selected_please, creditCardChannelList,
                            new OnCompletionListener() {
                                @Override
                                public void onCompleted(int... position) {
                                    currentCreditCardChannel = creditCardChannelList.get(position[0]);
                                    selectCreditCardTextView.setText(currentCreditCardChannel.toString());

                                    // A new card has its own payback range, so both date fields
                                    // return to the placeholder and validation forces them to be
                                    // chosen again.
                                    selectBillRepayDateTextView.setText(R.string.please_select_date);
                                    selectPlanRepayDateTextView.setText(R.string.please_select_date);
                                }
                            });
                }
            }
        });
    }

    /**
     * add listener for pay account chose button
     */
    private void addListenerForPayAccountChoseButton() {
        selectPaymentMoneyNumberTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (creditCardPayAccountChannelList != null && creditCardPayAccountChannelList.size() != 0) {
                    // Works like the card picker, but over the payment accounts.
                    PickerPopupWindow.showSinglePicker(getActivity(), R.string.pay_number_selected_please, creditCardPayAccountChannelList,
                            new OnCompletionListener() {
                                @Override
                                public void onCompleted(int... position) {
                                    currentPayAccountChannel = creditCardPayAccountChannelList.get(position[0]);
                                    selectPaymentMoneyNumberTextView.setText(currentPayAccountChannel.toString());
                                    // The available balance shown always follows the selected
                                    // account.
                                    availableAmountTextView.setText(currentPayAccountChannel.getAvailableVolume());
                                }
                            });
                }
            }
        });
    }

    /**
     * show chose plan repay date picker
     */
    private void showChosePlanRepayDatePicker() {
        // Does nothing until the max-plan-date response has arrived.
        if (currentMaxPlanRepayDate != null) {
            // Example: if the min trade date is the 3rd and the max is the 20th, the picker spans
            // the 3rd to the 20th and opens on the 20th, because the current date is set to the
            // end.
            String startDate = repaymentInfo.getMinTradeDate();
            String endDate = currentMaxPlanRepayDate.getMaxTradeDate();

            OneMonthDatePicker datePicker = new OneMonthDatePicker(getActivity(), startDate, new OneMonthDatePicker.OnPickerSelectListener() {
                @Override
                public void pickerSelected(String pickerNumber) {
                    // Only the text changes; the validate request and the confirmation screen read
                    // the plan date back from this text.
                    selectPlanRepayDateTextView.setText(pickerNumber);
                }
            });
            datePicker.setCurrentDate(endDate);
            datePicker.setEndDate(endDate);
            datePicker.show();

        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A host that does not implement FragmentListeners fails here with a
            // ClassCastException carrying the activity's name.
            fragmentListeners = (FragmentListeners) activity;
        } catch (Exception e) {
            throw new ClassCastException(activity.toString() + "must implement FragmentListeners");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // The host is cast to CreditCardTabActivity, and the tap is ignored whenever its
                // subclassClickToFast returns true.
                if (!((CreditCardTabActivity) getActivity()).subclassClickToFast()) {
                    validateCreditCardPlanRepayToService();
                }
                break;
        }
    }

    /**
     * validate credit card plan repay to service
     */
    private void validateCreditCardPlanRepayToService() {
        // The server request is sent only when every local check passes; otherwise a hint has
        // already been shown.
        if (validateApplyRepay()) {
            CreditCardPlanRepayValidateRequest request = new CreditCardPlanRepayValidateRequest(getActivity()) {
                @Override
                protected void doSuccess(BaseBean<CreditCardPlanRepayValidateResult> result) {
                    pushToCreditCardPlanRepayConfirmActivity(result.getData());
                }

                @Override
                protected void doFailed(BaseBean<CreditCardPlanRepayValidateResult> result) {
                    ((BaseActivity) CreditCardPlanRepayApplyFragment.this.getActivity()).showHintDialog(result.getMsg());
                }
            };

            HqtPreferences prefs = new HqtPreferences();
            // Parameters mix the selected account and card fields, the typed card number and
            // amount, and the date texts. tradeDate is the plan-date text and paybackDate is the
            // bill-date text.
            request.execute(new BasicNameValuePair("tradeAccountNo", prefs.getTradeAccountNo()), new BasicNameValuePair("fundCode",
                    currentPayAccountChannel.getFundCode()), new BasicNameValuePair("paymentAccountID", currentPayAccountChannel.getPaymentAccountID()), new BasicNameValuePair("repaymentAmount",
                    paymentAmountEditText.getText().toString()), new BasicNameValuePair("creditCardChannelId", currentCreditCardChannel.getCreditCardId()), new BasicNameValuePair("creditCardBankCode",
                    currentCreditCardChannel.getBankCode()), new BasicNameValuePair("creditCardBankAccountNo", creditCardNumberEditText.getText().toString()), new BasicNameValuePair("transferDay",
                    currentCreditCardChannel.getTransferDay()), new BasicNameValuePair("tradeDate", selectPlanRepayDateTextView.getText().toString()), new BasicNameValuePair("paybackDate",
                    selectBillRepayDateTextView.getText().toString()));
        }
    }

    /**
     * validate apply repay
     */
    private boolean validateApplyRepay() {
        // Checks run in a fixed order and stop at the first failure, which shows its own hint.
        // Example: with a card chosen but an empty card number, only the card-number-empty hint
        // appears and the later fields are not checked.
        boolean isValid = false;

        String creditCardName = selectCreditCardTextView.getText().toString();
        String creditCardNumber = creditCardNumberEditText.getText().toString();
        String payAccountNumber = selectPaymentMoneyNumberTextView.getText().toString();
        String payAmount = paymentAmountEditText.getText().toString();
        String billRepayDate = selectBillRepayDateTextView.getText().toString();
        String planRepayDate = selectPlanRepayDateTextView.getText().toString();

        // The card and account fields hold their placeholder text until something is selected, so
        // comparing with it detects "not chosen".
        if (creditCardName.equals(getString(R.string.credit_card_selected_please))) {
            ((BaseActivity) getActivity()).showHintDialog(R.string.credit_card_selected_please);
        } else if (TextUtils.isEmpty(creditCardNumber)) {
            ((BaseActivity) getActivity()).showHintDialog(R.string.credit_card_number_empty);
        } else if (payAccountNumber.equals(getString(R.string.pay_number_selected_please))) {
            ((BaseActivity) getActivity()).showHintDialog(R.string.pay_number_selected_please);
        } else if (TextUtils.isEmpty(payAmount)) {
            ((BaseActivity) getActivity()).showHintDialog(R.string.please_input_repay_amount);
        } else if (billRepayDate.equals(getString(R.string.please_select_date))) {
            ((BaseActivity) getActivity()).showHintDialog(R.string.please_chose_bill_repayment_date);
        } else if (planRepayDate.equals(getString(R.string.please_select_date))) {
            ((BaseActivity) getActivity()).showHintDialog(R.string.please_chose_plan_repayment_date);
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * push to credit card plan repay confirm activity
     */
    private void pushToCreditCardPlanRepayConfirmActivity(CreditCardPlanRepayValidateResult validateResult) {
        // Everything the confirmation screen shows is packed into one PlanRepayConfirmInfo object.
        Intent intent = new Intent();
        HqtPreferences prefs = new HqtPreferences();
        intent.setClass(getActivity(), CreditCardPlanRepayConfirmActivity.class);

        PlanRepayConfirmInfo confirmInfo = new PlanRepayConfirmInfo();
        confirmInfo.setHoldCardMan(prefs.getString("username"));
        confirmInfo.setPayAccountChannel(currentPayAccountChannel);
        confirmInfo.setCreditCardPlanChannel(currentCreditCardChannel);
        confirmInfo.setCreditCardBankCardNumber(creditCardNumberEditText.getText().toString());
        // The server's amount is preferred. If the result or its amount is null, the amount the
        // user typed is used instead.
        if (validateResult != null && validateResult.getRepaymentAmount() != null) {
            confirmInfo.setRepayAmount(validateResult.getRepaymentAmount());
        } else {
            confirmInfo.setRepayAmount(paymentAmountEditText.getText().toString());
        }
        // The display form of the amount comes only from the server and is null when there is no
        // result.
        confirmInfo.setRepayAmountDisplay(validateResult != null ? validateResult.getRepaymentAmountDisplay() : null);
        // The bill date comes from the field set by the picker, and the plan date from the view
        // text, which may hold the server-filled maximum.
        confirmInfo.setBillRepayDate(currentBillRepayDate);
        confirmInfo.setPlanRepayDate(selectPlanRepayDateTextView.getText().toString());

        // Without a result, a fixed fallback message is shown instead.
        String remindMessage = validateResult != null ? validateResult.getResult() : "提示：暂无信息。";
        confirmInfo.setRemindMessage(remindMessage);

        // The whole object travels as a single extra under the key "content".
        intent.putExtra("content", confirmInfo);
        startActivity(intent);
    }
}
