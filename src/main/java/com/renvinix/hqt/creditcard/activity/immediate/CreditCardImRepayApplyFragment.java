/*
 * Form for an immediate credit-card repayment, in add state (pick a card from a server list and
 * type its number) or modify state (card fixed by a CreditCardManageRepayInfo the host supplies).
 * While repaymentInfo is null, each onResume runs a two-step request chain: first check that the
 * trade account may repay, then load the holder, card list and pay-account list, preselect the
 * first entries and attach the picker listeners. The Next button checks the form locally, sends a
 * validate request and, on success, opens the confirm activity with the chosen card, pay account
 * and amount. The host must call setImRepayModifyState, and in modify state
 * insertImRepayModifyInfo, before the view is created.
 */
package com.renvinix.hqt.creditcard.activity.immediate;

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
import android.widget.TextView;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.FragmentListeners;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.view.PickerPopupWindow;
import com.renvinix.hqt.common.view.WarmHintHelper;
import com.renvinix.hqt.common.view.wheel.OnCompletionListener;
import com.renvinix.hqt.creditcard.activity.CreditCardTabActivity;
import com.renvinix.hqt.creditcard.bean.CreditCardImChannel;
import com.renvinix.hqt.creditcard.bean.CreditCardImRepayValidateResult;
import com.renvinix.hqt.creditcard.bean.CreditCardManageRepayInfo;
import com.renvinix.hqt.creditcard.bean.CreditCardPayAccountChannel;
import com.renvinix.hqt.creditcard.bean.CreditCardRepaymentInfo;
import com.renvinix.hqt.creditcard.request.CanCreditCardPaymentRequest;
import com.renvinix.hqt.creditcard.request.CreditCardImRepayValidateRequest;
import com.renvinix.hqt.creditcard.request.CreditCardRepaymentInfoRequest;
import com.renvinix.hqt.freamwork.HqtPreferences;
import com.renvinix.mfbh.amcActivity.R;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 即时还款的申请填写界面
 */
public class CreditCardImRepayApplyFragment extends Fragment {
    private View view;
    /**
     * Source of the trade account number sent with every request and of the stored username shown
     * as the holder.
     */
    private HqtPreferences preferences = new HqtPreferences();

    private TextView textViewCreditCardMan; // 信用卡持卡人
    private TextView textViewSelectBankName; // 选择银行卡按钮
    private TextView textViewShowBankName; // 修改状态时显示银行信息
    private TextView textViewSelectPayAccount; // 选择支付账户按钮
    private TextView textViewAvailableAmount; // 可用余额
    private EditText editTextCreditCardNumber; // 信用卡卡号
    private TextView textViewShowCardNumber; // 修改状态时显示信用卡卡号
    private EditText editTextRepayMoney; // 还款金额
    private Button buttonNext; // 下一步按钮
    /**
     * Read when the view is built and again by every request and validation. Changing it after the
     * view exists leaves the visible widgets out of step with the data the requests read.
     */
    private boolean isModify; // 是否为编辑状态

    private CreditCardRepaymentInfo repaymentInfo; // 还款信息数据
    private List<CreditCardImChannel> creditCardChannelList; // 银行卡列表
    private CreditCardImChannel currentCreditCardChannel; // 当前被选中的银行卡
    private List<CreditCardPayAccountChannel> creditCardPayAccountChannelList; // 支付账户列表
    private CreditCardPayAccountChannel currentPayAccountChannel; // 当前选支付账户
    /**
     * Must be non-null whenever isModify is true; the modify branches dereference it without
     * checks.
     */
    private CreditCardManageRepayInfo creditCardManageRepayInfo; // 修改状态下用户选择的要被修改的卡的信息

    /**
     * The host activity, cast in onAttach; used to set the page title.
     */
    private FragmentListeners fragmentListeners;

    /**
     * 银行卡选择按钮功能
     */
    private void addListenerForCreditCardChoseButton() {
        textViewSelectBankName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before the card list has loaded, or after it came back empty, do nothing.
                if (creditCardChannelList == null || creditCardChannelList.size() == 0) {
                    return;
                }

                PickerPopupWindow.showSinglePicker(getActivity(), R.string.credit_card_selected_please,
                        creditCardChannelList, new OnCompletionListener() {
                            @Override
                            public void onCompleted(int... seletedIndex) {
                                // The picker reports the chosen position as the first varargs
                                // value. The stored channel feeds requestValidateRepay and the
                                // confirm activity, and this label text is what validateApplyRepay
                                // reads as the bank name.
                                currentCreditCardChannel = creditCardChannelList.get(seletedIndex[0]);
                                textViewSelectBankName.setText(currentCreditCardChannel.toString());
                            }
                        });
            }
        });
    }

    /**
     * 支付账户选择按钮功能
     */
    private void addListenerForPayAccountChoseButton() {
        textViewSelectPayAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (creditCardPayAccountChannelList == null || creditCardPayAccountChannelList.size() == 0) {
                    return;
                }

                PickerPopupWindow.showSinglePicker(getActivity(), R.string.pay_number_selected_please,
                        creditCardPayAccountChannelList, new OnCompletionListener() {
                            @Override
                            public void onCompleted(int... seletedIndex) {
                                // Same pattern for pay accounts; the available balance label
                                // follows the chosen account.
                                currentPayAccountChannel = creditCardPayAccountChannelList.get(seletedIndex[0]);
                                textViewSelectPayAccount.setText(currentPayAccountChannel.toString());
                                textViewAvailableAmount.setText(currentPayAccountChannel.getAvailableVolume());
                            }
                        });
            }
        });
    }

    /**
     * 过程2：获取信用卡还款信息
     */
    private void requestCreditCardRepaymentInfo() {
        // Step 2, started only from step 1's success callback.
        new CreditCardRepaymentInfoRequest(getActivity()) {
            @Override
            protected void doFailed(BaseBean<CreditCardRepaymentInfo> result) {
                ((BaseActivity) getActivity()).showHintDialog(result.getMsg());
                // repaymentInfo stays null on failure, so the next onResume retries the whole
                // chain from step 1.
                buttonNext.setEnabled(false);
            }

            @Override
            protected void doSuccess(BaseBean<CreditCardRepaymentInfo> result) {
                // Once repaymentInfo is non-null, onResume stops retrying. In modify state the
                // bank label written below is hidden, and the holder text overwrites the stored
                // username.
                repaymentInfo = result.getData();
                textViewCreditCardMan.setText(repaymentInfo.getCardHolder());

                creditCardChannelList = repaymentInfo.getCreditCards();
                // An empty or null card list leaves no selection and shows the placeholder, which
                // validateApplyRepay rejects in add state.
                if (creditCardChannelList != null && creditCardChannelList.size() != 0) {
                    currentCreditCardChannel = creditCardChannelList.get(0);
                    textViewSelectBankName.setText(currentCreditCardChannel.getBankName());
                } else {
                    currentCreditCardChannel = null;
                    textViewSelectBankName.setText(R.string.credit_card_selected_please);
                }

                creditCardPayAccountChannelList = repaymentInfo.getAccounts();
                // Overrides the unselected default even in modify state, so a first account is
                // always preselected when one exists.
                if (creditCardPayAccountChannelList != null && creditCardPayAccountChannelList.size() != 0) {
                    currentPayAccountChannel = creditCardPayAccountChannelList.get(0);
                    textViewSelectPayAccount.setText(currentPayAccountChannel.getPaymentAccountNoDisplay());
                    textViewAvailableAmount.setText(currentPayAccountChannel.getAvailableVolume());
                    // Next is enabled only when a pay account exists, because requestValidateRepay
                    // dereferences currentPayAccountChannel without a check.
                    buttonNext.setEnabled(true);
                } else {
                    currentPayAccountChannel = null;
                    buttonNext.setEnabled(false);
                    textViewSelectPayAccount.setText(R.string.not_active_hqt);
                    textViewAvailableAmount.setText("");
                }

                // Pickers become active only after data has loaded; each successful load sets new
                // listeners, which replace the earlier ones.
                addListenerForCreditCardChoseButton();
                addListenerForPayAccountChoseButton();
            }
        }.execute(new BasicNameValuePair("tradeAccountNo", preferences.getTradeAccountNo()));
    }

    /**
     * 过程1：验证签约交易账号
     */
    private void requestValidateIsCanCreditCardRepay() {
        // 清空输入框; repaying a saved card again shows the card's own amount
        editTextCreditCardNumber.setText("");
        // Runs on every retry, so anything typed is cleared. In modify state the amount is
        // refilled from the saved info; otherwise it is emptied.
        editTextRepayMoney.setText(isModify ? creditCardManageRepayInfo.getRepaymentAmount() : "");

        CanCreditCardPaymentRequest canCreditCardPaymentRequest = new CanCreditCardPaymentRequest(getActivity()) {

            @Override
            protected void doFailed(BaseBean<Object> result) {
                ((BaseActivity) getActivity()).showHintDialog(result.getMsg());
                buttonNext.setEnabled(false);
            }

            @Override
            protected void doSuccess(BaseBean<Object> result) {
                // Enabled provisionally; step 2 may disable it again if no pay account comes back.
                buttonNext.setEnabled(true);

                // 获取信用卡还款信息
                requestCreditCardRepaymentInfo();
            }
        };

        HqtPreferences preferences = new HqtPreferences();
        canCreditCardPaymentRequest.execute(new BasicNameValuePair("tradeAccountNo",
                preferences.getTradeAccountNo()));
    }

    /**
     * 根据界面状态设定页面控件值：修改状态下
     */
    private void setDefaultValuesForModifyViews() {
        // Card fields come from the saved info, and currentCreditCardChannel is cleared because
        // requests in modify state read the saved info instead.
        textViewCreditCardMan.setText(preferences.getString("username"));

        textViewShowBankName.setText(creditCardManageRepayInfo.getBankName());
        currentCreditCardChannel = null;

        textViewShowCardNumber.setText(creditCardManageRepayInfo.getCreditCardNo());

        currentPayAccountChannel = null;
        // This placeholder text doubles as the "nothing selected" marker that validateApplyRepay
        // compares against.
        textViewSelectPayAccount.setText(R.string.pay_number_selected_please);

        textViewAvailableAmount.setText("");

        editTextRepayMoney.setText(creditCardManageRepayInfo.getRepaymentAmount());
    }

    /**
     * 根据界面状态设定页面控件值：添加状态下
     */
    private void setDefaultVluesForAddViews() {
        textViewCreditCardMan.setText(preferences.getString("username"));

        // The bank placeholder is likewise compared by validateApplyRepay to detect that no card
        // was chosen.
        currentCreditCardChannel = null;
        textViewSelectBankName.setText(R.string.credit_card_selected_please);

        currentPayAccountChannel = null;
        textViewSelectPayAccount.setText(R.string.pay_number_selected_please);

        textViewAvailableAmount.setText("");

        editTextRepayMoney.setText("");
    }

    /**
     * 静态页面元素设置
     */
    private void setUpViews() {
        // The title is reset through the host each time the view is created.
        fragmentListeners.setTitle(getString(R.string.credit_card_add_title));

        textViewCreditCardMan = (TextView) view.findViewById(R.id.tv_credit_card_man);
        textViewSelectBankName = (TextView) view.findViewById(R.id.tv_credit_card_bank_name);
        textViewShowBankName = (TextView) view.findViewById(R.id.tv_credit_card_show_bank_name);
        textViewSelectPayAccount = (TextView) view.findViewById(R.id.tv_pay_number);
        textViewAvailableAmount = (TextView) view.findViewById(R.id.tv_credit_card_available_balance);
        textViewShowCardNumber = (TextView) view.findViewById(R.id.tv_credit_card_show_card_number);

        editTextCreditCardNumber = (EditText) view.findViewById(R.id.tv_credit_card_number);
        editTextRepayMoney = (EditText) view.findViewById(R.id.tv_credit_card_repay_money);
        buttonNext = (Button) view.findViewById(R.id.btn_credit_card_add_next);
        editTextCreditCardNumber.setText("");
        editTextRepayMoney.setText("");

        WarmHintHelper.showWarmHint((TextView) view.findViewById(R.id.tv_warm_tip_content),
                "hqt-creditcard-new");

        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when the host's subclassClickToFast reports true; this cast
                // requires the host to be CreditCardTabActivity, not just any FragmentListeners.
                if (((CreditCardTabActivity) getActivity()).subclassClickToFast()) {
                    return;
                }

                if (!validateApplyRepay()) {
                    return;
                }

                requestValidateRepay();
            }
        });
    }

    /**
     * 根据界面状态设定页面控件值
     */
    private void updateViewsWithAddOrModifyState() {
        // Modify state hides the bank picker and card-number entry and shows the fixed bank and
        // card labels instead; add state is the reverse.
        if (isModify) {
            textViewSelectBankName.setVisibility(View.GONE);
            editTextCreditCardNumber.setVisibility(View.GONE);

            textViewShowBankName.setVisibility(View.VISIBLE);
            textViewShowCardNumber.setVisibility(View.VISIBLE);

            setDefaultValuesForModifyViews();
        } else {
            textViewSelectBankName.setVisibility(View.VISIBLE);
            editTextCreditCardNumber.setVisibility(View.VISIBLE);

            textViewShowBankName.setVisibility(View.GONE);
            textViewShowCardNumber.setVisibility(View.GONE);

            setDefaultVluesForAddViews();
        }
    }

    public void insertImRepayModifyInfo(CreditCardManageRepayInfo creditCardManageRepayInfo) {
        this.creditCardManageRepayInfo = creditCardManageRepayInfo;
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onAttach(android.app.Activity)
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A host that does not implement FragmentListeners fails here at attach time rather
            // than later at setTitle.
            fragmentListeners = (FragmentListeners) activity;
        } catch (Exception e) {
            throw new ClassCastException(activity.toString() + "must implement FragmentListeners");
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
     * android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.credit_card_im_repay_add, null);

        // Cleared on every view creation, so onResume reruns the request chain and fills the newly
        // inflated widgets; returning to this tab therefore reloads from the server.
        repaymentInfo = null;
        setUpViews();
        updateViewsWithAddOrModifyState();

        return view;
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();

        // 若未请求成功，则每次resume方法被回调时，都会向服务器发请求，以尝试拿到所需数据。
        if (repaymentInfo == null) {
            // Retries on each resume until step 2 succeeds.
            requestValidateIsCanCreditCardRepay();
        }
    }

    /**
     * 验证申请即时还款
     */
    protected void requestValidateRepay() {
        CreditCardImRepayValidateRequest repayRequest = new CreditCardImRepayValidateRequest(getActivity()) {

            @Override
            protected void doFailed(BaseBean<CreditCardImRepayValidateResult> result) {
                ((BaseActivity) getActivity()).showHintDialog(result.getMsg());
            }

            @Override
            protected void doSuccess(BaseBean<CreditCardImRepayValidateResult> result) {
                CreditCardImRepayValidateResult repayValidateResult = result.getData();
                startToCreditCardRepayConfirmActivity(repayValidateResult);
            }
        };

        String isCardIdInBank;
        String creditCardIsActiveBank;
        String creditCardNumber;
        String transferDay;
        // Card fields come from the saved info in modify state, or from the current channel plus
        // the typed number in add state. In add state the channel is non-null here because
        // validation has already rejected the placeholder bank label.
        if (isModify) {
            isCardIdInBank = creditCardManageRepayInfo.getCreditCardChannelId();
            creditCardIsActiveBank = creditCardManageRepayInfo.getBankCode();
            creditCardNumber = creditCardManageRepayInfo.getCreditCardNo();
            transferDay = creditCardManageRepayInfo.getTransferDay();
        } else {
            isCardIdInBank = currentCreditCardChannel.getCreditCardId();
            creditCardIsActiveBank = currentCreditCardChannel.getBankCode();
            creditCardNumber = editTextCreditCardNumber.getText().toString();
            transferDay = currentCreditCardChannel.getTransferDay();
        }

        // Sends eight form pairs. The pay-account values always come from
        // currentPayAccountChannel, which Next being enabled guarantees is set.
        repayRequest.execute(new BasicNameValuePair("tradeAccountNo", preferences
                .getTradeAccountNo()), new BasicNameValuePair("fundCode",
                currentPayAccountChannel.getFundCode()), new BasicNameValuePair(
                "paymentAccountID", currentPayAccountChannel.getPaymentAccountID()),
                new BasicNameValuePair("repaymentAmount", editTextRepayMoney.getText()
                        .toString()), new BasicNameValuePair("creditCardChannelId",
                        isCardIdInBank), new BasicNameValuePair("creditCardBankCode",
                        creditCardIsActiveBank), new BasicNameValuePair(
                        "creditCardBankAccountNo", creditCardNumber),
                new BasicNameValuePair("transferDay", transferDay));
    }

    public void setImRepayModifyState(boolean isModify) {
        this.isModify = isModify;
    }

    /**
     * 跳转至申请确认页面
     */
    public void startToCreditCardRepayConfirmActivity(CreditCardImRepayValidateResult repayValidateResult) {
        Intent intent = new Intent(getActivity(), CreditCardImRepayConfirmActivity.class);

        String selectedCreditCardBankAccountNo; // 选中的银行卡卡号，用于申请页面提交数据的保存
        CreditCardImChannel selectedCreditCardChannel; // 选中的银行卡信息，用于申请页面选择的银行卡数据的保存
        if (isModify) {
            selectedCreditCardBankAccountNo = creditCardManageRepayInfo.getCreditCardNo();

            // 修改状态下已结构化已选银行卡数据
            selectedCreditCardChannel = new CreditCardImChannel();
            selectedCreditCardChannel.setValuesWithCreditCardManageRepayInfo(creditCardManageRepayInfo);
        } else {
            selectedCreditCardBankAccountNo = editTextCreditCardNumber.getText().toString();
            selectedCreditCardChannel = currentCreditCardChannel;
        }

        intent.putExtra("credit_card_bank_account_no",
                selectedCreditCardBankAccountNo);
        intent.putExtra("credit_card_channel", selectedCreditCardChannel);
        intent.putExtra("credit_card_fundshare", currentPayAccountChannel);

        // The server's amount takes precedence. For example, if the user types "100" and the
        // result's amount is null, "100" is passed on.
        if (repayValidateResult.getRepaymentAmount() != null) {
            intent.putExtra("repayment_amount",
                    repayValidateResult.getRepaymentAmount());
        } else {
            intent.putExtra("repayment_amount", editTextRepayMoney.getText()
                    .toString());
        }
        intent.putExtra("repayment_amount_display",
                repayValidateResult.getRepaymentAmountDisplay());
        intent.putExtra("im_repay_remind", repayValidateResult.getResult());

        startActivity(intent);
    }

    /**
     * 验证申请的状态
     */
    protected boolean validateApplyRepay() {
        String bankName;
        if (isModify) {
            bankName = creditCardManageRepayInfo.getBankName();
        } else {
            // In add state the bank name is the label text, so the placeholder label is how "no
            // card chosen" is detected.
            bankName = textViewSelectBankName.getText().toString();
        }

        String creditCardNumber;
        if (isModify) {
            creditCardNumber = creditCardManageRepayInfo.getCreditCardNo();
        } else {
            creditCardNumber = editTextCreditCardNumber.getText().toString();
        }
        String paymentAccountId = textViewSelectPayAccount.getText().toString();
        String repaymentAmount = editTextRepayMoney.getText().toString();

        // Checks run in order and the first failure shows its own message. For example, with a
        // bank chosen and an empty card number, only credit_card_number_empty is shown and the
        // amount is never checked.
        if (TextUtils.isEmpty(bankName)) {
            ((BaseActivity) getActivity()).showHintDialog(R.string.credit_card_bank_name_dont_empty);
            return false;
        } else if (bankName.equals(getString(R.string.credit_card_selected_please))) {
            ((BaseActivity) getActivity()).showHintDialog(R.string.credit_card_selected_please);
            return false;
        } else if (TextUtils.isEmpty(creditCardNumber)) {
            ((BaseActivity) getActivity()).showHintDialog(R.string.credit_card_number_empty);
            return false;
        } else if (paymentAccountId.equals(getString(R.string.pay_number_selected_please))) {
            ((BaseActivity) getActivity()).showHintDialog(R.string.pay_number_selected_please);
            return false;
        } else if (TextUtils.isEmpty(repaymentAmount)) {
            ((BaseActivity) getActivity()).showHintDialog(R.string.repay_money_dont_empty);
            return false;
        } else {
            return true;
        }
    }
}
