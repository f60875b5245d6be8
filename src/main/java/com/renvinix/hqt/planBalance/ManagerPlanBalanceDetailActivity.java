/*
 * Shows one plan's fund, capital source, deduction dates, next deduction date and remaining
 * balance, read from the PlanBalanceInfo extra under MainPlanBalanceActivity.PLAN_BALANCE_INFO.
 * The left and right buttons pass that same object on to ModifyBalanceActivity and
 * StopPlanBalanceActicity. Their enabled states come from the plan's canModify and canStop flags.
 */
package com.renvinix.hqt.planBalance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.view.WarmHintHelper;
import com.renvinix.hqt.planBalance.bean.PlanBalanceInfo;
import com.renvinix.mfbh.amcActivity.R;

public class ManagerPlanBalanceDetailActivity extends BaseActivity {
	private Button buttonLeft, buttonRight;
	private PlanBalanceInfo info;

	private void setupView() {
		setTitleText(R.string.plan_balance_detail);
		hideBottomBar();
		info = (PlanBalanceInfo) getIntent().getSerializableExtra(
				MainPlanBalanceActivity.PLAN_BALANCE_INFO);

		// With no extra the labels keep their layout text, but both buttons are still wired.
		if (null != info) {
			((TextView) findViewById(R.id.tv_recharge)).setText(info
					.getFundName());
			((TextView) findViewById(R.id.tv_capital_source)).setText(info
					.getTrustChannelName());
			((TextView) findViewById(R.id.tv_deductions_date)).setText(info
					.getTradeDatesDisplay());
			((TextView) findViewById(R.id.next_deductions_date)).setText(info
					.getNextTradeDate());
			((TextView) findViewById(R.id.tv_remain_balance)).setText(info
					.getRemainAmountDisplay());
		}
		buttonLeft = (Button) findViewById(R.id.btn_left);
		buttonRight = (Button) findViewById(R.id.btn_right);
		buttonLeft.setOnClickListener(this);
		buttonRight.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable(MainPlanBalanceActivity.PLAN_BALANCE_INFO,
				info);
		intent.putExtras(bundle);
		// The intent is built first, but nothing starts when subclassClickToFast() returns true.
		if (subclassClickToFast()) {
			return;
		}
		switch (view.getId()) {
		case R.id.btn_left:
			intent.setClass(this, ModifyBalanceActivity.class);
			startActivity(intent);

			break;
		case R.id.btn_right:
			intent.setClass(this, StopPlanBalanceActicity.class);
			startActivity(intent);

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSubContentView(R.layout.plan_balance_manager_detail);

		// setupView assigns info and both buttons, so it has to run before the setEnabled calls
		// below.
		setupView();
		findViewById(R.id.ll_warm_hint).setVisibility(View.VISIBLE);
		WarmHintHelper.showWarmHint((TextView) findViewById(R.id.tv_warm_hint),"hqt-balanceplan-detail");
		buttonLeft.setEnabled(info.getCanModify());
		buttonRight.setEnabled(info.getCanStop());
	}
}
