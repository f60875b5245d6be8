/*
 * Lets the user edit an existing scheduled credit card repayment plan and send the changes for
 * confirmation. onCreate reads the plan from the intent, binds the views, sets up the date
 * listener and fills the fields from the plan. onResume then asks the server for repayment info,
 * which gives the payment accounts and the minimum trade date. Picking a plan date first asks the
 * server for the maximum date, then opens a picker between the two bounds. The next button runs
 * local checks, then a server validation request, and on success opens the confirmation screen.
 */
package com.renvinix.hqt.creditcard.activity.plan.modify;

import android.app.Activity;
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
import com.renvinix.hqt.common.view.PickerPopupWindow;
import com.renvinix.hqt.common.view.WarmHintHelper;
import com.renvinix.hqt.common.view.wheel.OnCompletionListener;
import com.renvinix.hqt.creditcard.activity.plan.CreditCardPlanRepayConfirmActivity;
import com.renvinix.hqt.creditcard.activity.plan.PlanRepayConfirmInfo;
import com.renvinix.hqt.creditcard.bean.CreditCardManageRepayInfo;
import com.renvinix.hqt.creditcard.bean.CreditCardPayAccountChannel;
import com.renvinix.hqt.creditcard.bean.CreditCardPlanChannel;
import com.renvinix.hqt.creditcard.bean.CreditCardPlanRepayValidateResult;
import com.renvinix.hqt.creditcard.bean.CreditCardPlanRepaymentInfo;
import com.renvinix.hqt.creditcard.bean.MaxPlanRepayDate;
import com.renvinix.hqt.creditcard.request.CreditCardPlanRepayModifyValidateRequest;
import com.renvinix.hqt.creditcard.request.CreditCardPlanRepayNewInfoRequest;
import com.renvinix.hqt.creditcard.request.GetCreditCardMaxPlanRepayDateRequest;
import com.renvinix.hqt.freamwork.HqtPreferences;
import com.renvinix.mfbh.amcActivity.R;

import java.io.Serializable;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * @ClassName: CreditCardPlanRepayModifyActivity
 * @Description: 编辑定投/还款
 */
public class CreditCardPlanRepayModifyActivity extends BaseActivity {

    /**
     * Plan being edited, read from the CREDIT_CARD_INFO extra; it stays null when the extra is
     * missing or of another type, and most display and request methods read it.
     */
    private CreditCardManageRepayInfo creditCardManageRepayInfo;

    private TextView availableAmountTextView;
    private EditText paymentAmountEditText;
    private TextView holdCardManTextView;
    private TextView selectPaymentMoneyNumberTextView;

    private TextView selectPlanRepayDateTextView;

    private Button nextButton;

    /**
     * Payment accounts from the repayment info response; null until that response arrives, and the
     * account picker does nothing while it is null or empty.
     */
    private List<CreditCardPayAccountChannel> creditCardPayAccountChannelList;
    /**
     * Chosen payment account: the account matching the plan's payment account id, else the first
     * account, or whatever the user picks later.
     */
    private CreditCardPayAccountChannel currentPayAccountChannel;

    /**
     * Set only by a successful max-date response; it is cleared before each request so the picker
     * opens only on fresh data.
     */
    private MaxPlanRepayDate currentMaxPlanRepayDate;
    /**
     * Null means the repayment info has not loaded yet; onResume keeps requesting it while null,
     * and the date picker needs it for its minimum date.
     */
    private CreditCardPlanRepaymentInfo repaymentInfo;

    private HqtPreferences preferences = new HqtPreferences();
    private TextView textViewBillRepayDate;
    /**
     * Bill repay date copied from the plan; the date listener refuses to request a maximum date
     * while it is empty, because it is sent as paybackDate.
     */
    private String currentBillRepayDate;
    private TextView textViewCreditBankName;
    private TextView textViewCreditCardNumber;

    /**
     * Extra key under which callers pass the CreditCardManageRepayInfo to edit.
     */
    public static final String CREDIT_CARD_INFO = "credit_card_info";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSubContentView(R.layout.credit_card_plan_repay_modify);

        loadIntentDatas();

        // Left null on purpose so the first onResume loads the repayment info.
        repaymentInfo = null;

        // Views must be bound before loadModifyPlanRepayInfo writes the plan's values into them.
        setupViews();
        addListener();
        loadModifyPlanRepayInfo();
    }

    private void loadIntentDatas() {
        final Intent intent = getIntent();
        if (intent != null) {
            final Serializable intentInfoValue = intent.getSerializableExtra(CREDIT_CARD_INFO);
            if (intentInfoValue instanceof CreditCardManageRepayInfo) {
                this.creditCardManageRepayInfo = (CreditCardManageRepayInfo) intentInfoValue;
            }
        }
    }

    private void addListener() {
        selectPlanRepayDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The max-date request needs the bill repay date, so a hint is shown instead.
                if (TextUtils.isEmpty(currentBillRepayDate)) {
                    ((BaseActivity) getActivity()).showHintDialog(getString(R.string.bill_repay_date_dont_null));
                    return;
                }

                requestMaxPlanRepayDate();
            }
        });
    }

    private void loadModifyPlanRepayInfo() {
        if (creditCardManageRepayInfo != null) {
            // Replaces the username that setupViews put in this field.
            holdCardManTextView.setText(creditCardManageRepayInfo.getCreditCardName());
            textViewCreditBankName.setText(creditCardManageRepayInfo.getBankName());
            textViewCreditCardNumber.setText(creditCardManageRepayInfo.getCreditCardNo());
            paymentAmountEditText.setText(creditCardManageRepayInfo.getRepaymentAmount());
            textViewBillRepayDate.setText(creditCardManageRepayInfo.getPaybackDate());
            currentBillRepayDate = creditCardManageRepayInfo.getPaybackDate();
            selectPlanRepayDateTextView.setText(creditCardManageRepayInfo.getTradeDate());
        }
    }

    /**
     * Runs after every successful repayment info response; setOnClickListener replaces the
     * previous listener, so repeat loads do not stack handlers.
     */
    private void addListenerForPayAccountChoseButton() {
        selectPaymentMoneyNumberTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (creditCardPayAccountChannelList == null || creditCardPayAccountChannelList.size() == 0) {
                    return;
                }
                PickerPopupWindow.showSinglePicker(getActivity(), R.string.pay_number_selected_please,
                        creditCardPayAccountChannelList, new OnCompletionListener() {
                    @Override
                    public void onCompleted(final int... indexes) {
                        // A single-column picker, so indexes[0] is the chosen position in
                        // creditCardPayAccountChannelList.
                        currentPayAccountChannel = creditCardPayAccountChannelList.get(indexes[0]);
                        // The label now differs from the pay_number_selected_please placeholder,
                        // which lets validateApplyRepay accept the account choice.
                        selectPaymentMoneyNumberTextView.setText(currentPayAccountChannel.toString());
                        availableAmountTextView.setText(currentPayAccountChannel.getAvailableVolume());
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs when returning from the confirmation screen; a completed load is not
        // repeated.
        if (repaymentInfo == null) {
            requestCreditCardRepaymentInfo();
        }
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next: {
                // Validation starts only when subclassClickToFast returns false.
                if (!subclassClickToFast()) {
                    validateCreditCardPlanModify();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 验证信用卡定投响应(定投变更)获取成功后并准备跳转到下一个页面
     *
     * @param result
     */
    private void pushToCreditCardPlanRepayConfirmActivity(final CreditCardPlanRepayValidateResult result) {
        final Intent intent = new Intent();
        intent.setClass(getActivity(), CreditCardPlanRepayConfirmActivity.class);
        final PlanRepayConfirmInfo info = new PlanRepayConfirmInfo();
        // The holder comes from the stored username, not from the card name shown on screen.
        info.setHoldCardMan(preferences.getString("username"));
        // Sent as its own extra next to content so the confirmation screen can tell an edit from a
        // new plan.
        intent.putExtra("isModify", true);
        final CreditCardPlanChannel channel = new CreditCardPlanChannel();
        channel.setValuesWithCreditCardManageRepayInfo(creditCardManageRepayInfo);
        info.setPlanId(creditCardManageRepayInfo.getPlanId());
        info.setCreditCardPlanChannel(channel);
        info.setCreditCardBankCardNumber(creditCardManageRepayInfo.getCreditCardNo());
        info.setPayAccountChannel(currentPayAccountChannel);
		info.setRepayAmount(paymentAmountEditText.getText().toString());
		info.setBillRepayDate(currentBillRepayDate);
        info.setPlanRepayDate(selectPlanRepayDateTextView.getText().toString());

        // The confirmation screen always gets a reminder text, with a fixed fallback when the
        // server returned no data.
        String message = (result != null ? result.getResult() : "提示：暂无信息。");
        info.setRemindMessage(message);

        intent.putExtra("content", info);
        startActivity(intent);
    }

    /**
     * 获取信用卡的最大计划还款日
     */
    private void requestMaxPlanRepayDate() {
        // A failed request leaves this null, so showChosePlanRepayDatePicker cannot open with an
        // outdated maximum.
        currentMaxPlanRepayDate = null;
        final GetCreditCardMaxPlanRepayDateRequest request = new GetCreditCardMaxPlanRepayDateRequest(this) {

            @Override
            protected void doFailed(final BaseBean<MaxPlanRepayDate> result) {
                ((BaseActivity) getActivity()).showHintDialog(result.getMsg());
            }

            @Override
            protected void doSuccess(final BaseBean<MaxPlanRepayDate> result) {
                currentMaxPlanRepayDate = result.getData();
                // The picker opens only from this success path, after the maximum date has
                // arrived.
                showChosePlanRepayDatePicker();
            }
        };
        String transferDay = creditCardManageRepayInfo.getTransferDay();
        // The maximum date depends on the plan's transfer day and the bill repay date shown on
        // screen.
        request.execute(new BasicNameValuePair("transferDay", transferDay), new BasicNameValuePair("paybackDate", currentBillRepayDate));
    }

    /**
     * 获取信用卡还款的相关信息，主要为获取所获取的还款账户的信息
     */
    private void requestCreditCardRepaymentInfo() {
        final CreditCardPlanRepayNewInfoRequest request = new CreditCardPlanRepayNewInfoRequest(this) {
            @Override
            protected void doFailed(final BaseBean<CreditCardPlanRepaymentInfo> result) {
                ((BaseActivity) getActivity()).showHintDialog(result.getMsg());
            }

            @Override
            protected void doSuccess(final BaseBean<CreditCardPlanRepaymentInfo> result) {
                // Clears the earlier selection and labels before the new account list is applied,
                // so a reload starts from the placeholders.
                setDefaultValuesForViews();
                repaymentInfo = result.getData();
                creditCardPayAccountChannelList = repaymentInfo.getAccounts();
                if (creditCardPayAccountChannelList != null && creditCardPayAccountChannelList.size() != 0) {
                    nextButton.setEnabled(true);
                    // Prefers the account matching the plan; if none matches,
                    // currentPayAccountChannel is still null from setDefaultValuesForViews and the
                    // next lines fall back to the first account.
                    setCurrentModifyPayAccountChannel();

                    if (currentPayAccountChannel == null) {
                        currentPayAccountChannel = creditCardPayAccountChannelList.get(0);
                    }

                    selectPaymentMoneyNumberTextView.setText(currentPayAccountChannel.getPaymentAccountNoDisplay());

                    availableAmountTextView.setText(currentPayAccountChannel.getAvailableVolume());
                } else {
                    // With no accounts there is nothing to pay from, so the next button is
                    // disabled and the label shows the not_active_hqt text.
                    nextButton.setEnabled(false);
                    selectPaymentMoneyNumberTextView.setText(getString(R.string.not_active_hqt));

                }

                addListenerForPayAccountChoseButton();
            }
        };
        request.execute(new BasicNameValuePair("tradeAccountNo", preferences.getTradeAccountNo()));
    }

    private void setDefaultValuesForViews() {
        currentPayAccountChannel = null;
        selectPaymentMoneyNumberTextView.setText(R.string.pay_number_selected_please);
        availableAmountTextView.setText("");
        // Uses the placeholder when the plan has no trade date; validateApplyRepay compares the
        // label against this same string.
        if (TextUtils.isEmpty(creditCardManageRepayInfo.getTradeDate())) {
            selectPlanRepayDateTextView.setText(R.string.please_select_date);
        } else {
            selectPlanRepayDateTextView.setText(creditCardManageRepayInfo.getTradeDate());
        }
    }

    // 设置当前的付款的付款通道，方便菜单的显示与选择
    private void setCurrentModifyPayAccountChannel() {
        if (creditCardPayAccountChannelList == null || creditCardPayAccountChannelList.size() == 0) {
            return;
        }

        for (final CreditCardPayAccountChannel channel : creditCardPayAccountChannelList) {
            // The first account whose trust channel id matches the plan's payment account id wins;
            // the loop stops there.
            if (channel.isSamePayAccountChannelWithTrustChannelId(creditCardManageRepayInfo.getPaymentAccountId())) {
                currentPayAccountChannel = channel;
                return;
            }
        }
    }

    private void setupViews() {
        setTitleText(R.string.plan_modify);
        holdCardManTextView = (TextView) this.findViewById(R.id.textView_credit_card_plan_repay_man);
        // Default holder text, replaced by the plan's card name when a plan was passed in.
        holdCardManTextView.setText(preferences.getString("username"));
        textViewCreditBankName = (TextView) findViewById(R.id.tv_credit_card_bank_name);
        textViewCreditCardNumber = (TextView) findViewById(R.id.tv_credit_card_number_display);
        selectPaymentMoneyNumberTextView = (TextView) this
                .findViewById(R.id.textView_credit_card_plan_repay_account_number);
        availableAmountTextView = (TextView) this.findViewById(R.id.textView_credit_card_plan_repay_available_balance);
        paymentAmountEditText = (EditText) this.findViewById(R.id.editText_credit_card_plan_repay_money);
        textViewBillRepayDate = (TextView) this.findViewById(R.id.tv_bill_repay_date_display);
        selectPlanRepayDateTextView = (TextView) this
                .findViewById(R.id.textView_creditCard_planRepay_select_repay_date);

        nextButton = (Button) this.findViewById(R.id.btn_next);
        // Routes the click to this activity's onClick, which handles R.id.btn_next.
        nextButton.setOnClickListener(this);

        // Fills the tip area with the hint stored under this modify-repayment key.
        WarmHintHelper.showWarmHint((TextView) findViewById(R.id.tv_warm_tip_content),
                "hqt-reimbursement-modify");
    }

    private void showChosePlanRepayDatePicker() {
        // Without the repayment info (still loading, or failed) there is no lower bound yet.
        if (currentMaxPlanRepayDate == null || repaymentInfo == null) {
            return;
        }

        final String minChoseDateString = repaymentInfo.getMinTradeDate();
        final String maxChoseDateString = currentMaxPlanRepayDate.getMaxTradeDate();
        final String currentDateString = creditCardManageRepayInfo.getTradeDate();

        final OneMonthDatePicker picker = new OneMonthDatePicker(
                getActivity(),
                minChoseDateString,
                new OneMonthDatePicker.OnPickerSelectListener() {
                    @Override
                    public void pickerSelected(final String dateTimeString) {
                        // The picked string goes straight into the label; this label text is later
                        // sent as tradeDate and passed on as the plan repay date.
                        selectPlanRepayDateTextView.setText(dateTimeString);
                    }
                }
        );
        // The allowed range runs from repaymentInfo's minimum trade date to the server's maximum,
        // and the picker opens showing that maximum.
        picker.setCurrentDate(maxChoseDateString);
        picker.setEndDate(maxChoseDateString);

        picker.show();
    }

    /**
     * 验证定投申请的参数
     *
     * @return 参数是否有效
     */
    private boolean validateApplyRepay() {
        // Without the plan there is no planId or channel id to send, so the request is not built.
        if (creditCardManageRepayInfo == null) {
            ((BaseActivity) getActivity()).showHintDialog(R.string.params_no_enough);
            return false;
        }

        // Only emptiness is checked here; the amount's format and range are left to the server
        // validation.
        if (TextUtils.isEmpty(paymentAmountEditText.getText().toString())) {
            ((BaseActivity) getActivity()).showHintDialog(R.string.please_input_repay_amount);
            return false;
        }

        if (TextUtils.isEmpty(creditCardManageRepayInfo.getPaybackDate())) {
            ((BaseActivity) getActivity()).showHintDialog(R.string.bill_repay_date_dont_null);
            return false;
        }

        // An account is taken as chosen once the label no longer shows the placeholder that
        // setDefaultValuesForViews set.
        if (selectPaymentMoneyNumberTextView.getText().toString()
                .equals(getString(R.string.pay_number_selected_please))) {
            ((BaseActivity) getActivity()).showHintDialog(R.string.pay_number_selected_please);
            return false;
        }

        // The date counts as chosen once the label no longer shows the please_select_date
        // placeholder, whether it came from the plan or from the picker.
        if (selectPlanRepayDateTextView.getText().toString().equals(getString(R.string.please_select_date))) {
            ((BaseActivity) getActivity()).showHintDialog(R.string.please_chose_plan_repayment_date);
            return false;
        }

        return true;
    }

    private void validateCreditCardPlanModify() {
        if (validateApplyRepay()) {
            // The server is asked to validate only after every local check has passed.
            final CreditCardPlanRepayModifyValidateRequest request = new CreditCardPlanRepayModifyValidateRequest(this) {

                @Override
                protected void doFailed(final BaseBean<CreditCardPlanRepayValidateResult> result) {
                    ((BaseActivity) getActivity()).showHintDialog(result.getMsg());
                }

                @Override
                protected void doSuccess(final BaseBean<CreditCardPlanRepayValidateResult> result) {
                    final CreditCardPlanRepayValidateResult content = result.getData();
                    pushToCreditCardPlanRepayConfirmActivity(content);
                }
            };
            // Amount and trade date are read from the views as shown, so the values sent are the
            // same ones copied into the confirmation info on success.
            request.execute(new BasicNameValuePair("tradeAccountNo", preferences.getTradeAccountNo()),
                    new BasicNameValuePair("paymentAccountID", currentPayAccountChannel.getPaymentAccountID()),
                    new BasicNameValuePair("repaymentAmount", paymentAmountEditText.getText().toString()),
                    new BasicNameValuePair("creditCardChannelId", creditCardManageRepayInfo.getCreditCardChannelId()),
                    new BasicNameValuePair("planId", creditCardManageRepayInfo.getPlanId()),
                    new BasicNameValuePair("tradeDate", selectPlanRepayDateTextView.getText().toString()));
        }
    }

    /**
     * Lets anonymous listeners and request classes reach the activity, since this inside them
     * means the inner object.
     */
    private Activity getActivity() {
        return this;
    }

}
