/*
 * Shows one deduction record. It reads the PlanHistoryItem extra under
 * QueryPlanBalanceFragment.HISTORY and copies its fund name, capital source, trade date, amount,
 * trade volume and capital state into six labels.
 */
package com.renvinix.hqt.planBalance;

import android.os.Bundle;
import android.widget.TextView;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.planBalance.bean.PlanHistoryItem;
import com.renvinix.mfbh.amcActivity.R;

public class QueryPlanDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		hideBottomBar();
		// Inflating into the root view has to come before the findViewById lookups below, which
		// need these labels.
		getLayoutInflater().inflate(R.layout.plan_balance_query_detail, getRootView());
		this.setTitleText(R.string.plan_balance_detail);
		PlanHistoryItem history = (PlanHistoryItem) getIntent().getSerializableExtra(
				QueryPlanBalanceFragment.HISTORY);
		((TextView) findViewById(R.id.tv_recharge))
				.setText(history.getFundName());
		((TextView) findViewById(R.id.tv_capital_source))
				.setText(history.getTrustChannelName());
		((TextView) findViewById(R.id.tv_deductions_date))
				.setText(history.getTradeDate());
		((TextView) findViewById(R.id.tv_deductions_amount))
				.setText(history.getTradeAmount());
		((TextView) findViewById(R.id.tv_ensure_share))
				.setText(history.getTradeVolume());
		((TextView) findViewById(R.id.tv_capital_state))
				.setText(history.getCapitalState());


	}
}
