/*
 * Collects a pay account, a receive account and an amount for an in-bank transfer, validates them
 * on the server, and hands the result to InterBankTransferConfirmActivity. The host must implement
 * FragmentListeners, which onAttach checks. It is also cast to BaseActivity for hint dialogs and
 * to InterBankTransferTabActivity for the fast-click check. onResume loads the channel lists once
 * per created view, and picking an account from either list clears the other pick when the two are
 * the same. The next button runs local checks, then the validation request, whose data opens the
 * confirm page with the chosen accounts' display numbers.
 */
package com.renvinix.hqt.interBankTransfer.add;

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
import com.renvinix.hqt.freamwork.HqtPreferences;
import com.renvinix.hqt.interBankTransfer.InterBankTransferTabActivity;
import com.renvinix.hqt.interBankTransfer.bean.InterBankTransferApplyValidateResult;
import com.renvinix.hqt.interBankTransfer.bean.InterBankTransferChannelInfo;
import com.renvinix.hqt.interBankTransfer.bean.InterBankTransferPayAccountChannel;
import com.renvinix.hqt.interBankTransfer.bean.InterBankTransferReciveAccountChannel;
import com.renvinix.hqt.interBankTransfer.request.InterBankTransferApplyValidateRequest;
import com.renvinix.hqt.interBankTransfer.request.InterBankTransferChannelsInfoRequest;
import com.renvinix.mfbh.amcActivity.R;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 新的行内调拨界面
 * 
 *
 */
public class InterBankTransferNewFragment extends Fragment implements View.OnClickListener {
	
	private View view;

	private TextView selectReciveAccountTextView;
	private TextView selectPayAccountTextView;
	private EditText moneyAmountEditText;
	private TextView arrivalAccountDateTextView;
	private Button nextButton;
	/**
	 * Set in onAttach, which the fragment lifecycle calls before onCreateView, so setupViews can
	 * use it to set the title.
	 */
	private FragmentListeners fragmentListeners;
	
	/**收款行信息集合*/
	private List<InterBankTransferReciveAccountChannel> reciveAccountChannels;
	
	/**当前选择的收款账户*/
	private InterBankTransferReciveAccountChannel currentReciveAccountChannel;
	
	/**付款行信息集合*/
	private List<InterBankTransferPayAccountChannel> payAccountChannels;
	
	/**当前选择的付款账户*/
	private InterBankTransferPayAccountChannel currentPayAccountChannel;
	
	/** 获取到的银行渠道信息 */
	private InterBankTransferChannelInfo channelInfo;

	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Any failure of the cast is rethrown as a ClassCastException that names the activity,
			// so a host without FragmentListeners fails at attach time rather than later.
			fragmentListeners = (FragmentListeners) activity;
		} catch (Exception e) {
			throw new ClassCastException(activity.toString()
					+ "must implement FragmentListeners");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.inter_bank_transfer_new, null);
		// Resetting channelInfo here makes onResume request the channel lists again each time the
		// view is rebuilt, even if the fragment instance kept an older value.
		channelInfo = null;
		setupViews();
		return view;
	}

	/**
	 * 初始化界面
	 */
	private void setupViews() {
		selectReciveAccountTextView = (TextView) view.findViewById(R.id.textView_select_recive_account);
		selectPayAccountTextView    = (TextView) view.findViewById(R.id.textView_select_pay_account);
		moneyAmountEditText         = (EditText) view.findViewById(R.id.editText_mony_amount);
		arrivalAccountDateTextView  = (TextView) view.findViewById(R.id.textView_arrival_date);
		nextButton                  = (Button) view.findViewById(R.id.btn_next);

		//显示温馨提示
		TextView warmTextView = (TextView) view.findViewById(R.id.tv_warm_tip_content);
		WarmHintHelper.showWarmHint(warmTextView,"hqt-interbanktransfer-applay");

		selectReciveAccountTextView.setOnClickListener(this);
		selectPayAccountTextView.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		
		//设置标题
		fragmentListeners.setTitle(getString(R.string.inter_bank_transfer_title));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// After a failed request channelInfo stays null, so the next resume retries. After a
		// success it is non-null, and later resumes keep the loaded lists and the user's picks.
		if(channelInfo == null){
			requestInterBankTransferChannelsInfo();
		}
	}
	
	/**
	 * 请求行内调拨银行渠道的信息
	 */
	private void requestInterBankTransferChannelsInfo(){
		// Clears the amount before loading; the success handler also resets both account picks, so
		// the form starts empty after each load.
		moneyAmountEditText.setText("");
		HqtPreferences preferences = new HqtPreferences();
		NameValuePair tradeAccountNo = new BasicNameValuePair("tradeAccountNo", preferences.getTradeAccountNo());
		
		InterBankTransferChannelsInfoRequest request = new InterBankTransferChannelsInfoRequest(getActivity()) {
			
			@Override
			protected void doSuccess(BaseBean<InterBankTransferChannelInfo> baseBean) {
				channelInfo = baseBean.getData();
				setDefaultValuesForViewsWithChannelInfo(channelInfo);
			}
			
			@Override
			protected void doFailed(BaseBean<InterBankTransferChannelInfo> baseBean) {
				((BaseActivity)InterBankTransferNewFragment.this.getActivity()).showHintDialog(baseBean.getMsg());
			}
		};
		request.execute(tradeAccountNo);
	}
	
	/**
	 * 通过请求响应的数据设定界面的默认数据
	 * @param channelInfo
	 */
	private void setDefaultValuesForViewsWithChannelInfo(InterBankTransferChannelInfo channelInfo){
		// The receive list comes from getCurrentChannel and the pay list from getPaymentChannel.
		// Both current picks are cleared and their labels reset to the prompts, so no choice from
		// an earlier load survives a reload.
		reciveAccountChannels = channelInfo.getCurrentChannel();
		payAccountChannels = channelInfo.getPaymentChannel();
		arrivalAccountDateTextView.setText(channelInfo.getSettleTime());
		this.currentPayAccountChannel = null;
		selectPayAccountTextView.setText(R.string.inter_bank_transfer_new_please_select_pay_account);
		this.currentReciveAccountChannel = null;
		selectReciveAccountTextView.setText(R.string.inter_bank_transfer_new_please_select_receive_account);
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.textView_select_recive_account:
			loadReciveAccountPopupTool();
			break;
			
		case R.id.textView_select_pay_account:
			loadPayAccountPopupTool();
			break;
			
		case R.id.btn_next:
			//快速点击的判断.
			if (!((InterBankTransferTabActivity)getActivity()).subclassClickToFast()) {
				validateInterBankTransferApplyInfo();
			}
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * 收款账号选择
	 */
	private void loadReciveAccountPopupTool(){
		// Until the channel lists have loaded, a tap on the receive field does nothing.
		if(reciveAccountChannels != null){
			PickerPopupWindow.showSinglePicker(
					getActivity(), 
					R.string.inter_bank_transfer_new_please_select_receive_account, 
					reciveAccountChannels, 
					new OnCompletionListener() {
				
				@Override
				public void onCompleted(int... indexs) {
					// The single picker reports one index, in indexs[0], taken against the same
					// list passed to it, so it maps back to the item shown; the label is the
					// item's toString.
					currentReciveAccountChannel = reciveAccountChannels.get(indexs[0]);
					selectReciveAccountTextView.setText(currentReciveAccountChannel.toString());
					// After a receive pick, the earlier pay pick is the one dropped if the two
					// match. Example: pay A is set and the user then picks receive A; pay is
					// cleared and shows its prompt, while receive stays A.
					handlePayAccountChannelWithReciveAccount();
				}
			});
		}
	}
	
	/**
	 * 付款账号选择
	 */
	private void loadPayAccountPopupTool(){
		// Until the channel lists have loaded, a tap on the pay field does nothing.
		if(payAccountChannels != null){
			PickerPopupWindow.showSinglePicker(
					getActivity(), 
					R.string.inter_bank_transfer_new_please_select_pay_account, 
					payAccountChannels, 
					new OnCompletionListener() {
				
				@Override
				public void onCompleted(int... indexs) {
					currentPayAccountChannel = payAccountChannels.get(indexs[0]);
					selectPayAccountTextView.setText(currentPayAccountChannel.toString());
					handleReciveAccountChannelWithPayAccount();
				}
			});
		}
	}
	
	/**
	 * 由于付款账号的选择，需要对收款账号进行检验，上次的选择与当前选择的账号可能是一样的
	 */
	private void handleReciveAccountChannelWithPayAccount(){
		// If either pick is still empty there is nothing to compare. On a match the receive pick
		// is dropped, so the pay account just chosen is kept.
		if(currentPayAccountChannel != null && currentReciveAccountChannel != null){
			if(currentPayAccountChannel.isSameWithReciveAccountChannel(currentReciveAccountChannel)){
				currentReciveAccountChannel = null;
				selectReciveAccountTextView.setText(getString(R.string.inter_bank_transfer_new_please_select_receive_account));
				((BaseActivity)getActivity()).showHintDialog(R.string.inter_bank_transfer_new_dont_same_please_reselect_recive_account);
			}
		}
	}
	
	/**
	 * 由于收款账号的选择，需要对付款账号进行检验，上次的选择与当前选择的账号可能是一样的
	 */
	private void handlePayAccountChannelWithReciveAccount(){
		if(currentPayAccountChannel != null && currentReciveAccountChannel != null){
			// This direction uses the receive channel's comparison method, while the pay handler
			// uses the pay channel's own method.
			if(currentReciveAccountChannel.isSameWithPayAccountChannel(currentPayAccountChannel)){
				//不支持同行转账业务
				currentPayAccountChannel = null;
				selectPayAccountTextView.setText(getString(R.string.inter_bank_transfer_new_please_select_pay_account));
				((BaseActivity)getActivity()).showHintDialog(R.string.inter_bank_transfer_new_dont_same_please_reselect_pay_account);
			}
		}
	}
	
	/**
	 * 验证调拨信息的正确性
	 * @return
	 */
	private boolean isPassForValidatingFormInfo(){
		
		// A missing pick becomes a null string, so TextUtils.isEmpty covers both "not chosen" and
		// "chosen without a display number".
		String payAccountNo = currentPayAccountChannel != null?currentPayAccountChannel.getBankAccountShowNoDisplay():null;
		String reciveAccountNo = currentReciveAccountChannel != null ?currentReciveAccountChannel.getBankAccountShowNoDisplay():null;
		String moneyAmount = moneyAmountEditText.getText().toString();
		
		// Checks run in a fixed order and stop at the first failure, showing one dialog: pay,
		// receive, sameness, then amount. Passing the first two means both current channels are
		// non-null before isSameReciveAndPayChannel uses them.
		if(TextUtils.isEmpty(payAccountNo)){
			((BaseActivity)getActivity()).showHintDialog(R.string.inter_bank_transfer_new_please_select_pay_account);
			return false;
		}
		
		if(TextUtils.isEmpty(reciveAccountNo)){
			((BaseActivity)getActivity()).showHintDialog(R.string.inter_bank_transfer_new_please_select_receive_account);
			return false;
		}
		
		if(isSameReciveAndPayChannel()){
			// 不支持同行转账
			((BaseActivity)getActivity()).showHintDialog(R.string.not_support_same_bank_transfer);
			return false;
		}
		
		// Only emptiness is checked here; the text is sent to the server as typed.
		if(TextUtils.isEmpty(moneyAmount)){
			// 调拨金额不能为空
			((BaseActivity)getActivity()).showHintDialog(R.string.inter_bank_transfer_new_please_insert_pay_account);
			return false;
		}
		
		return true;
	}
	
	/**
	 * 判断当前选择的 收款银行及其付款银行是否一样
	 * @return
	 */
	private boolean isSameReciveAndPayChannel(){
		// Requires both picks to be non-null; it is called only after the two emptiness checks in
		// isPassForValidatingFormInfo.
		return currentReciveAccountChannel.isSameWithPayAccountChannel(currentPayAccountChannel);
	}
	
	/**
	 * 提交当前信息，进行行内调拨校验
	 */
	private void validateInterBankTransferApplyInfo(){
		
		// No request is sent when a local check fails; the dialog from that check is all the user
		// sees.
		if(isPassForValidatingFormInfo()){
			InterBankTransferApplyValidateRequest interBankTransferApplyRequest = new InterBankTransferApplyValidateRequest(getActivity()) {
				@Override
				protected void doSuccess(
						BaseBean<InterBankTransferApplyValidateResult> baseBean) {
					InterBankTransferApplyValidateResult result = baseBean.getData();
					pushToInterBankTransferConfirmActivityWithResult(result);
				}
				
				@Override
				protected void doFailed(BaseBean<InterBankTransferApplyValidateResult> baseBean) {
					((BaseActivity)InterBankTransferNewFragment.this.getActivity()).showHintDialog(baseBean.getMsg());
				}
			};
			
			HqtPreferences preferences = new HqtPreferences();
			// The server gets account ids, getCurrentAccountId for receive and getPaymentAccountId
			// for pay. The display numbers are used only for the confirm page.
			String reciveAccount = currentReciveAccountChannel.getCurrentAccountId();
			String payAccount = currentPayAccountChannel.getPaymentAccountId();
			String amount = moneyAmountEditText.getText().toString();
			
			NameValuePair tradeAccountNo = new BasicNameValuePair("tradeAccountNo", preferences.getTradeAccountNo());
			NameValuePair paymentAccountId = new BasicNameValuePair("paymentAccountId", payAccount);
			NameValuePair currentAccountId = new BasicNameValuePair("currentAccountId", reciveAccount);
			NameValuePair amountNV = new BasicNameValuePair("amount", amount);
			
			interBankTransferApplyRequest.execute(tradeAccountNo,paymentAccountId,currentAccountId,amountNV);
		}
	}
	
	/**
	 * 将 成功行内调拨校验后 返回的确认信息 传递给行内调拨确认页面
	 * @param result
	 */
	private void pushToInterBankTransferConfirmActivityWithResult(InterBankTransferApplyValidateResult result){
		// A successful response without data leaves the user on this page.
		if(result != null){
			Intent intent = new Intent();
			intent.setClass(getActivity(), InterBankTransferConfirmActivity.class);
			intent.putExtra(InterBankTransferConfirmActivity.CONTENT, result);
			// Display numbers are read from the picks current when the response arrives, not
			// copied when the request was sent.
			intent.putExtra(InterBankTransferConfirmActivity.RECIVE_ACCOUNT, currentReciveAccountChannel.getBankAccountShowNoDisplay());
			intent.putExtra(InterBankTransferConfirmActivity.PAY_ACCOUNT, currentPayAccountChannel.getBankAccountShowNoDisplay());
			startActivity(intent);
		}
	}
}
