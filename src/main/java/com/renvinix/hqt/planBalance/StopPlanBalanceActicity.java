/*
 * Shows the details of one balance plan and, once the user confirms, sends a request to stop that
 * plan. onCreate sets the shared detail layout, then calls setupView. setupView reads the
 * PlanBalanceInfo passed under the "planBalanceInfo" extra, fills the labels and wires the right
 * button to stopPlanBalance. stopPlanBalance sends the trade account number and the plan id. On
 * failure it shows the server message in a hint dialog; on success it opens the plan result screen
 * with the returned data.
 */
package com.renvinix.hqt.planBalance;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.TradeResultFactory;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.bean.TradeViewResult;
import com.renvinix.hqt.planBalance.bean.PlanBalanceInfo;
import com.renvinix.hqt.planBalance.request.StopPlanSubmitRequest;
import com.renvinix.mfbh.amcActivity.R;

import org.apache.http.message.BasicNameValuePair;

public class StopPlanBalanceActicity extends BaseActivity {

	private PlanBalanceInfo info;
	private Button buttonRight;

	private void setupView() {
		setTitleText(R.string.plan_balance_stop);
		hideBottomBar();
		// The extra is the one BalancePlansAdapter puts under the same key, and the labels are
		// filled only when it is present.
		info = (PlanBalanceInfo) getIntent().getSerializableExtra("planBalanceInfo");
		if (info != null) {
			((TextView)findViewById(R.id.tv_recharge)).setText(info.getFundName());
			((TextView)findViewById(R.id.tv_capital_source)).setText(info.getTrustChannelName());
			((TextView)findViewById(R.id.tv_deductions_date)).setText(info.getTradeDatesDisplay());
			((TextView)findViewById(R.id.next_deductions_date)).setText(info.getNextTradeDate());
			((TextView)findViewById(R.id.tv_remain_balance)).setText(info.getRemainAmountDisplay());
		}
		buttonRight = (Button) findViewById(R.id.btn_right);
		buttonRight.setText(R.string.confirm_stop);
		// The request goes out only when subclassClickToFast returns false, so a click that check
		// rejects sends nothing.
		buttonRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!subclassClickToFast())
					stopPlanBalance();
			}
		});
	}
	
	private void stopPlanBalance() {
		// The anonymous subclass decides what each outcome does on this screen: doFailed shows
		// result.getMsg() and doSuccess hands result.getData() to TradeResultFactory.
		new StopPlanSubmitRequest(this){

			@Override
			protected void doFailed(BaseBean<TradeViewResult> result) {
				StopPlanBalanceActicity.this.showHintDialog(result.getMsg());
			}

			@Override
			protected void doSuccess(BaseBean<TradeViewResult> result) {
				TradeResultFactory.startPlanResultActivity(StopPlanBalanceActicity.this, result.getData());
			}
			
		}.execute(new BasicNameValuePair("tradeAccountNo", sp.getTradeAccountNo()), new BasicNameValuePair("planId", info.getPlanId()));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before setupView, because setupView looks up every view with
		// findViewById.
		setSubContentView(R.layout.plan_balance_manager_detail);
		setupView();
		// The hint block and the left button of the shared detail layout are hidden, so the only
		// action left on this screen is the confirm button.
		findViewById(R.id.ll_warm_hint).setVisibility(View.GONE);
		findViewById(R.id.btn_left).setVisibility(View.GONE);
	}

}
