/*
 * Shows the details of one repayment plan, passed in as the "managerRepayResult" extra, and lets
 * the user stop it or open ModifyRepayLoanActivity for it. setupView fills the fields and enables
 * both buttons only when the plan's getCanEdit() is true. Stopping asks for confirmation first. It
 * then sends a request signed with a MAC over the account number, plan id and a timestamp, and
 * closes this screen on success.
 */
package com.renvinix.hqt.repayloan;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.bean.TradeViewResult;
import com.renvinix.hqt.common.util.MD5Key;
import com.renvinix.hqt.common.view.WarmHintHelper;
import com.renvinix.hqt.freamwork.HqtPreferences;
import com.renvinix.hqt.repayloan.bean.ManagerRepayResult;
import com.renvinix.hqt.repayloan.request.StopRepaySubmitRequest;
import com.renvinix.mfbh.amcActivity.R;

import org.apache.http.message.BasicNameValuePair;

/**
 * 委托查询结果查询详情界面
 * 
 */
public class ManagerRepayDetailActivity extends BaseActivity {

	private ManagerRepayResult result;
	private Button btnEdit;
	private Button btnStop;

	/**
	 * Signs, for example, "tradeAccountNo=A&planId=P&time=T|L", where L is the stored login_time
	 * or an empty string, and upper-cases the hash; sp comes from stopRepay, so the signed account
	 * number is read from the same preferences object as the sent one.
	 */
	private String getMacWithParams(HqtPreferences sp, String time) {
		String plainText = "tradeAccountNo" + "=" + sp.getTradeAccountNo() + "&" //
				+ "planId" + "=" + result.getPlanId() //
				+ "&" + "time" + "=" + time + "|" + sp.getString("login_time", "");
		return MD5Key.md5(plainText, 32).toUpperCase();
	}

	private void setupView() {
		// This is read before any view is filled, because every following line dereferences it.
		result = (ManagerRepayResult) getIntent().getSerializableExtra("managerRepayResult");
		setTitleText(R.string.repay_loan_detail);
		
		// 版本控制提示
		WarmHintHelper.showWarmHint((TextView) findViewById(R.id.tv_warm_hint), "hqt-repay-detail");

		TextView tvCollectAccount = (TextView) findViewById(R.id.tv_collect_account);
		tvCollectAccount.setText(result.getReturnBankAccountShowNoDisplay());
		TextView tvPaymentAccount = (TextView) findViewById(R.id.tv_payment_account);
		tvPaymentAccount.setText(result.getBankAccountShowNoDisplay());
		TextView tvAmount = (TextView) findViewById(R.id.tv_money_repay);
		tvAmount.setText(result.getAmountDisplay());
		TextView tvLoanType = (TextView) findViewById(R.id.tv_repay_loan_mode);
		tvLoanType.setText(result.getPeriodTypeName());
		TextView tvLaunchDate = (TextView) findViewById(R.id.tv_launch_date);
		tvLaunchDate.setText(result.getStartRepayDateDisplay());
		TextView tvCollectDate = (TextView) findViewById(R.id.tv_collect_date);
		tvCollectDate.setText(result.getRepayArriveDateDisplay());
		TextView tvRepayState = (TextView) findViewById(R.id.tv_repay_state);
		tvRepayState.setText(result.getLoanStateName());

		btnEdit = (Button) findViewById(R.id.btn_edit);
		btnStop = (Button) findViewById(R.id.btn_stop);
		// Stop and edit share one flag, so a plan is either fully actionable or read-only on this
		// screen.
		btnEdit.setEnabled(result.getCanEdit());
		btnStop.setEnabled(result.getCanEdit());
		btnEdit.setOnClickListener(this);
		btnStop.setOnClickListener(this);
	}

	private void stopRepay() {
		StopRepaySubmitRequest request = new StopRepaySubmitRequest(ManagerRepayDetailActivity.this) {

			@Override
			protected void doFailed(BaseBean<TradeViewResult> bean) {
				showHintDialog(bean.getMsg());
			}

			@Override
			protected void doSuccess(BaseBean<TradeViewResult> bean) {
				// On success the screen simply closes; no result screen is opened.
				finish();
			}
		};

		HqtPreferences sp = new HqtPreferences();
		// The same time string goes into both the mac and the time parameter.
		String time = String.valueOf(System.currentTimeMillis());
		request.execute(new BasicNameValuePair("tradeAccountNo", sp.getTradeAccountNo()), //
				new BasicNameValuePair("planId", result.getPlanId()), //
				new BasicNameValuePair("mac", getMacWithParams(sp, time)),
				new BasicNameValuePair("time", time));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The check runs before the switch, so a true result from subclassClickToFast() suppresses
		// both buttons.
		if (subclassClickToFast()) {
			return;
		}
		switch (v.getId()) {
		case R.id.btn_stop:
			// 停止委托
			showAlertDialog(R.string.is_stop_repay, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					stopRepay();
				}
			});
			break;
		case R.id.btn_edit:
			// 修改委托
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// This uses the same key that setupView and ModifyRepayLoanActivity read, so the plan
			// is handed on under one name.
			bundle.putSerializable("managerRepayResult", result);
			intent.putExtras(bundle);
			intent.setClass(ManagerRepayDetailActivity.this, ModifyRepayLoanActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSubContentView(R.layout.repay_loan_manager_detail);

		setupView();
	}

}
