/*
 * Shows the details of a transfer that has already passed server validation, and submits it as an
 * order once the user ticks the agreement and confirms a dialog. onCreate builds the views first.
 * loadDatas then fills them from the intent extras and keeps the validation result in resultInfo,
 * which later supplies the account ids and amount for the submit request. The confirm button goes
 * through this activity's onClick, which opens a confirmation dialog. Its positive action sends
 * the order with a timestamp and an uppercase MD5 mac, and a successful response that carries data
 * opens InterBankTransferResultActivity.
 */
package com.renvinix.hqt.interBankTransfer.add;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.renvinix.HostAddress;
import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.util.MD5Key;
import com.renvinix.hqt.common.view.WarmHintHelper;
import com.renvinix.hqt.freamwork.HqtPreferences;
import com.renvinix.hqt.interBankTransfer.bean.InterBankTransferApplyValidateResult;
import com.renvinix.hqt.interBankTransfer.bean.SimpleOrderResult;
import com.renvinix.hqt.interBankTransfer.request.InterBankTransferConfirmRequest;
import com.renvinix.mfbh.amcActivity.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * 申请行内调拨确认页面
 *
 */
public class InterBankTransferConfirmActivity extends BaseActivity  {

	/** intent传递过来的请求参数 */
	public static final String CONTENT = "content"; //内容 
	/**
	 * RECIVE_ACCOUNT and PAY_ACCOUNT carry display strings only, shown in the two account views;
	 * the ids sent to the server come from the CONTENT object instead.
	 */
	public static final String RECIVE_ACCOUNT = "recive_account"; //收款账号 
	public static final String PAY_ACCOUNT = "pay_account"; //付款账号
	
	/** 收款账号 */
	private TextView reciveAccountTextView;
	/** 付款账号 */
	private TextView payAccountTextView;
	/** 调拨金额 */
	private TextView amountTextView;
	/** 到账日期 */
	private TextView dateTextView;
	/** 提醒的内容 */
	private TextView remindTextView;
	/** 同意协议 */
	private CheckBox choseAgreementCheckBox;
	/** 显示同意协议的内容 */
	private TextView agreementContentTextView;
	/** 确认提交按钮 */
	private Button confirmButton;
	
	/** 接收 行内调拨校验 返回的数据 */
	private InterBankTransferApplyValidateResult resultInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSubContentView(R.layout.inter_bank_transfer_confirm);
		super.setTitleText(R.string.inter_bank_transfer_confirm_title);
		hideBottomBar();
		// setupViews must run before loadDatas, because loadDatas writes into the text views and
		// attaches a listener to agreementContentTextView, all of which setupViews looks up.
		setupViews();
		loadDatas();
	}
	
	/**
	 * 加载用户的数据。
	 */
	private void loadDatas(){
		
		//获得上一页面带来的数据
		Intent mIntent = getIntent();	
		
		//设置收款账号
		String reciveAccount = mIntent.getStringExtra(RECIVE_ACCOUNT);
		// A missing extra leaves whatever text the layout gives the view.
		if(reciveAccount != null){
			reciveAccountTextView.setText(reciveAccount);
		}
		
		//设付款账号
		String payAccount = mIntent.getStringExtra(PAY_ACCOUNT);
		if(payAccount != null){
			payAccountTextView.setText(payAccount);
		}
		
		// resultInfo is the only source of the account ids and amount that
		// requestInterBankTransferSubmitOrder sends; if the extra is absent it stays null and only
		// the display fields below are skipped.
		resultInfo = (InterBankTransferApplyValidateResult) mIntent.getSerializableExtra(CONTENT);
		if(resultInfo != null){
			
			//调拨金额
			if(!TextUtils.isEmpty(resultInfo.getAmountDisplay())){
				amountTextView.setText(resultInfo.getAmountDisplay());
			}
			
			//到账日期
			if(!TextUtils.isEmpty(resultInfo.getSettleTime())){
				dateTextView.setText(resultInfo.getSettleTime());
			}
			
			//提醒内容
			if(!TextUtils.isEmpty(resultInfo.getMobileNoDisplay())){
				remindTextView.setText(resultInfo.getMobileNoDisplay());
			}
		}
		// The agreement link is wired after the data is shown, whether or not resultInfo was
		// found.
		loadAgreementData();
	}
	
	
	private void setupViews() {

		//收款账号
		reciveAccountTextView = (TextView) findViewById(R.id.tv_recive_money_account);
		
		//付款账号
		payAccountTextView = (TextView) findViewById(R.id.tv_pay_money_account);
		
		//调拨金额
		amountTextView = (TextView) findViewById(R.id.tv_transfer_amount);
		
		//到账日期
		dateTextView = (TextView) findViewById(R.id.tv_arrive_money_date);
		
		//提醒内容
		remindTextView = (TextView) findViewById(R.id.tv_remind_content);

		//同意协议复选框
		choseAgreementCheckBox = (CheckBox) findViewById(R.id.chk_accept_treaty);
		// Each change of the agreement box enables or disables the confirm button. Nothing here
		// sets the button's state before the first change, so that comes from the layout.
		// confirmButton is assigned further down in this method; the listener reads it only when
		// the box changes.
		choseAgreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				confirmButton.setEnabled(isChecked);
			}
		});
		
		//协议的内容
		agreementContentTextView = (TextView) findViewById(R.id.tv_agreement_content);
		
		//确认按钮
		confirmButton = (Button) findViewById(R.id.btn_confirm_submit);
		// The activity itself is the click listener, so taps reach onClick below, where the
		// fast-click check applies.
		confirmButton.setOnClickListener(this);
		
		//显示温馨提示
		TextView warmTextView = (TextView) findViewById(R.id.tv_warm_tip_content);
		WarmHintHelper.showWarmHint(warmTextView,"hqt-interbanktransfer-verify");
	}
	
	/**
	 * 加载协议内容
	 */
	private void loadAgreementData(){		
		agreementContentTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the agreement page through the base class helper, with the agreement title
				// string and the address constant from HostAddress.
				openTreatyWebView(R.string.interBank_transfer_agreement,HostAddress.IHtml.Host_InterBank_Transfer);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// super.onClick runs for every click; the submit dialog opens only when
		// subclassClickToFast() returns false.
		super.onClick(v);
		if(!subclassClickToFast()){
			switch (v.getId()) {
			case R.id.btn_confirm_submit:
				showInterBankTransferConfirmDialog();
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * 弹出对话框，用户确认提交
	 */
	private void showInterBankTransferConfirmDialog(){
		// Only the positive action gets a listener, and the order request is sent solely from it.
		showAlertDialog(R.string.inter_bank_transfer_confirm_tip, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//点击确认提交
				requestInterBankTransferSubmitOrder();
			}
		});
	}

	/**
	 * 用户行内调拨提交订单请求
	 */
	private void requestInterBankTransferSubmitOrder() {
		
		// Success forwards the response data to the result page; failure shows the server's
		// message in a hint dialog on this activity.
		InterBankTransferConfirmRequest interBankTransferConfirmRequest = new InterBankTransferConfirmRequest(this) {
				
				
				@Override
				protected void doSuccess(BaseBean<SimpleOrderResult> result) {
					
					pushToInterBankTransferResultActivity(result.getData());
				}
				
				@Override
				protected void doFailed(BaseBean<SimpleOrderResult> result) {
					//提交失败
					InterBankTransferConfirmActivity.this.showHintDialog(result.getMsg());
				}
			};
			
			HqtPreferences hqtPreferences = new HqtPreferences();
			
			//生成当前时间，提交到后台，用于计算mac
			String  time = String.valueOf(System.currentTimeMillis());

			// The same time string goes into the mac and into the "time" parameter, so it is read
			// once; two separate clock reads could differ and the values would no longer match.
			String macWithParams = getMacWithParams(hqtPreferences, time);
			
			// Parameters are listed here in a different order from the mac fields, where
			// currentAccountId comes before paymentAccountId. The mac order is fixed by
			// getMacWithParams, not by this list.
			NameValuePair tradeAccountNo = new BasicNameValuePair("tradeAccountNo", hqtPreferences.getTradeAccountNo());
			NameValuePair paymentAccountId = new BasicNameValuePair("paymentAccountId", resultInfo.getPaymentAccountId());
			NameValuePair currentAccountId = new BasicNameValuePair("currentAccountId", resultInfo.getCurrentAccountId());
			NameValuePair amount = new BasicNameValuePair("amount", resultInfo.getAmount());
			NameValuePair signature = new BasicNameValuePair("mac", macWithParams);
			NameValuePair timeNV = new BasicNameValuePair("time", time);
			
			interBankTransferConfirmRequest.execute(tradeAccountNo,paymentAccountId,currentAccountId,amount,signature,timeNV);
	}
	
	/**
	 * 获得MAC的值
	 * @param preferences
	 * @param time 生成的当前时间
	 * @return
	 */
	private String getMacWithParams(HqtPreferences preferences,String time){
		
		//mac 计算规则： md5(tradeAccountNo=xxx&currentAccountId=xxx&paymentAccountId=xxx&amount=xxx&time=xxx|login_time)，取大写
		return MD5Key.md5("tradeAccountNo="+preferences.getTradeAccountNo()+
				"&currentAccountId="+resultInfo.getCurrentAccountId()+
				"&paymentAccountId="+resultInfo.getPaymentAccountId()+
				"&amount="+resultInfo.getAmount()+
				"&time="+time+
				"|"+preferences.getString("login_time", ""),32).toUpperCase();
	}
	
	/**
	 * 启动交易结果页面
	 * @param simpleOrderResult
	 */
	private void pushToInterBankTransferResultActivity(SimpleOrderResult simpleOrderResult) {
		// A success without data opens nothing and leaves the user on this page.
		if (simpleOrderResult != null) {
			Intent intent = new Intent();
			intent.setClass(this, InterBankTransferResultActivity.class);
			intent.putExtra(InterBankTransferResultActivity.ORDER_RESULT, simpleOrderResult);
			startActivity(intent);
		}	
	}
}
