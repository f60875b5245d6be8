/*
 * Shows a planned credit card repayment for the user to confirm, then submits it either as a new
 * plan or as a change to an existing one. onCreate binds the views first. loadIntentData then
 * reads the isModify flag and a PlanRepayConfirmInfo from the Intent and fills the text views, and
 * only after that are the listeners attached. The submit button follows the agreement check box,
 * and each tap sends one of two requests whose mac is built from the same time string that is sent
 * with it. On success the returned SimpleOrderResult goes to CreditCardPlanRepayResultActivity; on
 * failure the server message is shown in a hint dialog.
 */
package com.renvinix.hqt.creditcard.activity.plan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.renvinix.HostAddress;
import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.util.FormatUtils;
import com.renvinix.hqt.common.util.MD5Key;
import com.renvinix.hqt.common.view.WarmHintHelper;
import com.renvinix.hqt.creditcard.request.CreditCardPlanRepayModifySubmitRequest;
import com.renvinix.hqt.creditcard.request.CreditCardPlanRepaySubmitRequest;
import com.renvinix.hqt.interBankTransfer.bean.SimpleOrderResult;
import com.renvinix.mfbh.amcActivity.R;

import java.io.Serializable;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 信用卡计划还款确认页面(添加、修改计划还款)
 */
public class CreditCardPlanRepayConfirmActivity extends BaseActivity {
	/**
	 * Intent extra key for the PlanRepayConfirmInfo; if the caller puts nothing of that type here,
	 * the text views are never filled.
	 */
	public static final String CONTENT = "content";
	/**
	 * Intent extra key for the flag that selects the modify request; when it is absent the flag is
	 * false and an add request is sent.
	 */
	public static final String IS_MODIFY = "isModify";

	private TextView holdCardManNameTextView;
	private TextView creditCardBankNameTextView;
	private TextView creditCardNumberTextView;
	private TextView paymentAccountTextView;
	private TextView repayMoneyTextView;
	private TextView billRepayDateTextView;
	private TextView planRepayDateTextView;

	private TextView remindMessageTextView;

	private CheckBox agreementChoseCheckBox;
	private TextView agreementContentTextView;

	private Button confirmSubmitButton;

	/**
	 * Set only in loadIntentData and read by both submit paths and both mac builders; it stays
	 * null when the extra is missing or has another type.
	 */
	private PlanRepayConfirmInfo planRepayConfirmInfo;
	private boolean isModify;

	private void addListener() {
		agreementChoseCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The button is enabled exactly while the box is checked; its state before the
				// first change comes from the layout, since this listener fires only on changes.
				confirmSubmitButton.setEnabled(isChecked);
			}
		});

		confirmSubmitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// When subclassClickToFast from BaseActivity returns true, the tap is dropped and
				// no request is sent.
				if (subclassClickToFast()) {
					return;
				}
				if (isModify) {
					requestCreditCardPlanRepayModifySubmit();
				} else {
					requestCreditCardPlanRepaySubmit();
				}
			}
		});

	}

	/**
	 * Builds text such as
	 * tradeAccountNo=…&creditCardChannelId=…&fundCode=…&transferDay=…&time=T|L, where T is the
	 * given time and L is sp's login_time value (empty if absent), then hashes it with MD5Key.md5
	 * at 32 and uppercases the result; reordering the keys changes the hash.
	 */
	private String getMacWithParamsForAdd(String time) {
		StringBuilder sb = new StringBuilder();
		sb.append("tradeAccountNo=").append(sp.getTradeAccountNo());
		sb.append("&creditCardChannelId=").append(planRepayConfirmInfo.getCreditCardPlanChannel().getCreditCardId());
		sb.append("&fundCode=").append(planRepayConfirmInfo.getPayAccountChannel().getFundCode());
		sb.append("&transferDay=").append(planRepayConfirmInfo.getCreditCardPlanChannel().getTransferDay());
		sb.append("&time=").append(time);
		sb.append("|").append(sp.getString("login_time", ""));
		return MD5Key.md5(sb.toString(), 32).toUpperCase();
	}

	/**
	 * Same scheme as getMacWithParamsForAdd, except that planId takes the place of fundCode and
	 * transferDay in the hashed text.
	 */
	private String getMacWithParamsForModify(String time) {
		StringBuilder sb = new StringBuilder();
		sb.append("tradeAccountNo=").append(sp.getTradeAccountNo());
		sb.append("&creditCardChannelId=").append(planRepayConfirmInfo.getCreditCardPlanChannel().getCreditCardId());
		sb.append("&planId=").append(planRepayConfirmInfo.getPlanId());
		sb.append("&time=").append(time);
		sb.append("|").append(sp.getString("login_time", ""));
		return MD5Key.md5(sb.toString(), 32).toUpperCase();
	}

	private void loadAgreementTextView() {
		agreementContentTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openTreatyWebView(R.string.credit_card_repay_agreement, HostAddress.IHtml.Host_Credit_Card_Repay);
			}
		});
	}

	private void loadIntentData() {
		Intent intent = getIntent();
		isModify = intent.getBooleanExtra(IS_MODIFY, false);
		Serializable serializable = intent.getSerializableExtra(CONTENT);
		// instanceof is false for null, so a missing extra leaves every text view as the layout
		// set it.
		if (serializable instanceof PlanRepayConfirmInfo) {
			planRepayConfirmInfo = (PlanRepayConfirmInfo) serializable;
			holdCardManNameTextView.setText(planRepayConfirmInfo.getHoldCardMan());
			creditCardBankNameTextView.setText(planRepayConfirmInfo.getCreditCardPlanChannel().getBankName());
			String cardNumber = planRepayConfirmInfo.getCreditCardBankCardNumber();
			creditCardNumberTextView.setText(cardNumber);

			paymentAccountTextView.setText(planRepayConfirmInfo.getPayAccountChannel().getPaymentAccountNoDisplay());
			// 优先使用展示文案, 没有时格式化还款金额
			if (planRepayConfirmInfo.getRepayAmountDisplay() != null) {
				repayMoneyTextView.setText(planRepayConfirmInfo.getRepayAmountDisplay());
			} else {
				// Fallback path: repayAmount must parse as a double, e.g. "1200.5" becomes 1200.5
				// before formatMoney renders it.
				String repayMoney = FormatUtils.formatMoney(Double.valueOf(planRepayConfirmInfo.getRepayAmount()));
				repayMoneyTextView.setText(repayMoney);
			}

			// Both dates are reformatted only for display; the submit requests send the raw
			// strings held in PlanRepayConfirmInfo.
			billRepayDateTextView.setText(FormatUtils.getDateWithNYRFormaterByLine(planRepayConfirmInfo
					.getBillRepayDate()));
			planRepayDateTextView.setText(FormatUtils.getDateWithNYRFormaterByLine(planRepayConfirmInfo
					.getPlanRepayDate()));
			remindMessageTextView.setText("提示：" + planRepayConfirmInfo.getRemindMessage());
		}

	}

	/**
	 * This screen is not finished here, so Back from the result screen returns to it.
	 */
	private void pushToCreditCardPlanRepayResultActivity(SimpleOrderResult result) {
		Intent intent = new Intent();
		intent.setClass(this, CreditCardPlanRepayResultActivity.class);
		intent.putExtra(CreditCardPlanRepayResultActivity.CONTENT, result);
		startActivity(intent);
	}

	/**
	 * Modify path: sends planId and the account, amount and date, but no fund code, card number or
	 * transfer day; the anonymous subclass handles the response.
	 */
	private void requestCreditCardPlanRepayModifySubmit() {
		CreditCardPlanRepayModifySubmitRequest request = new CreditCardPlanRepayModifySubmitRequest(this) {

			@Override
			protected void doFailed(BaseBean<SimpleOrderResult> bean) {
				showHintDialog(bean.getMsg());
			}

			@Override
			protected void doSuccess(BaseBean<SimpleOrderResult> bean) {
				SimpleOrderResult orderResult = bean.getData();
				pushToCreditCardPlanRepayResultActivity(orderResult);
			}
		};

		// A single timestamp string feeds both the mac and the time parameter, so the two always
		// agree.
		String time = String.valueOf(System.currentTimeMillis());
		request.execute(new NameValuePair[] {
				// 交易账号
				new BasicNameValuePair("tradeAccountNo", sp.getTradeAccountNo()),
				// 还款账户ID
				new BasicNameValuePair("paymentAccountID", planRepayConfirmInfo.getPayAccountChannel()
						.getPaymentAccountID()),
				// 还款金额
				new BasicNameValuePair("repaymentAmount", planRepayConfirmInfo.getRepayAmount()),
				// 信用卡渠道Id
				new BasicNameValuePair("creditCardChannelId", planRepayConfirmInfo.getCreditCardPlanChannel()
						.getCreditCardId()),
				// 计划Id
				new BasicNameValuePair("planId", planRepayConfirmInfo.getPlanId()),

				// 交易日期
				new BasicNameValuePair("tradeDate", planRepayConfirmInfo.getPlanRepayDate()),
				// 安全校验码(tradeAccountNo＋creditCardChannelId＋planId＋time|登录时间)
				new BasicNameValuePair("mac", getMacWithParamsForModify(time)),
				// 时间戳
				new BasicNameValuePair("time", time) });
	}

	/**
	 * Add path: sends the full plan, including fund code, bank code, card number, transfer day and
	 * bill date, but no planId.
	 */
	private void requestCreditCardPlanRepaySubmit() {
		CreditCardPlanRepaySubmitRequest request = new CreditCardPlanRepaySubmitRequest(this) {

			@Override
			protected void doFailed(BaseBean<SimpleOrderResult> bean) {
				showHintDialog(bean.getMsg());
			}

			@Override
			protected void doSuccess(BaseBean<SimpleOrderResult> bean) {
				SimpleOrderResult orderResult = bean.getData();
				pushToCreditCardPlanRepayResultActivity(orderResult);
			}
		};

		String time = String.valueOf(System.currentTimeMillis());
		request.execute(new NameValuePair[] {
				// 交易账号
				new BasicNameValuePair("tradeAccountNo", sp.getTradeAccountNo()),
				// 基金代码
				new BasicNameValuePair("fundCode", planRepayConfirmInfo.getPayAccountChannel().getFundCode()),

				// 还款账户ID
				new BasicNameValuePair("paymentAccountID", planRepayConfirmInfo.getPayAccountChannel()
						.getPaymentAccountID()),

				// 还款金额
				new BasicNameValuePair("repaymentAmount", planRepayConfirmInfo.getRepayAmount()),
				// 信用卡渠道Id
				new BasicNameValuePair("creditCardChannelId", planRepayConfirmInfo.getCreditCardPlanChannel()
						.getCreditCardId()),
				// 信用卡银行代码
				new BasicNameValuePair("creditCardBankCode", planRepayConfirmInfo.getCreditCardPlanChannel()
						.getBankCode()),
				// 信用卡号
				new BasicNameValuePair("creditCardBankAccountNo", planRepayConfirmInfo.getCreditCardBankCardNumber()),
				// 转账时间
				new BasicNameValuePair("transferDay", planRepayConfirmInfo.getCreditCardPlanChannel().getTransferDay()),

				// 交易日期
				new BasicNameValuePair("tradeDate", planRepayConfirmInfo.getPlanRepayDate()),
				// 账单/ 入账日
				new BasicNameValuePair("paybackDate", planRepayConfirmInfo.getBillRepayDate()),
				// 安全校验码(tradeAccountNo＋creditCardChannelId＋fundCode＋transferDay＋time|登录时间)
				new BasicNameValuePair("mac", getMacWithParamsForAdd(time)),
				// 时间戳
				new BasicNameValuePair("time", time) });
	}

	/**
	 * Must run before loadIntentData and addListener, because both use the fields assigned here.
	 */
	private void setupViews() {
		holdCardManNameTextView = (TextView) findViewById(R.id.tv_hold_card_man);
		creditCardBankNameTextView = (TextView) findViewById(R.id.tv_bank_name);
		creditCardNumberTextView = (TextView) findViewById(R.id.tv_card_num);
		paymentAccountTextView = (TextView) findViewById(R.id.tv_payment_account);
		repayMoneyTextView = (TextView) findViewById(R.id.tv_return_money);
		billRepayDateTextView = (TextView) findViewById(R.id.tv_show_bill_date);
		planRepayDateTextView = (TextView) findViewById(R.id.tv_show_plan_date);

		remindMessageTextView = (TextView) findViewById(R.id.tv_warm_hint);

		agreementChoseCheckBox = (CheckBox) findViewById(R.id.chk_accept_treaty);
		agreementContentTextView = (TextView) findViewById(R.id.tv_agreement_content);

		confirmSubmitButton = (Button) findViewById(R.id.btn_confirm_submit);

		WarmHintHelper.showWarmHint((TextView) findViewById(R.id.tv_warm_tip_content), "hqt-reimbursement-verify");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be attached before setupViews, or its findViewById lookups find
		// nothing.
		setSubContentView(R.layout.credit_card_plan_repay_confirm);

		super.setTitleText(R.string.plan_repay_confirm_title);
		hideBottomBar();

		setupViews();
		// Order matters: isModify and planRepayConfirmInfo must be set before addListener makes a
		// submit possible.
		loadIntentData();
		loadAgreementTextView();
		addListener();
	}
}
