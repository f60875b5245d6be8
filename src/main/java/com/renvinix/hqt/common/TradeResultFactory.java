/*
 * Entry points for each kind of trade. Each fills a TradeViewResult through setParams with two
 * string resources, an optional string and an activity class, then starts TradeResultActivity with
 * the result in the tradeResult extra. The redeem entry uses a launch variant that also hides the
 * left title buttons.
 */
package com.renvinix.hqt.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvinix.hqt.common.bean.TradeViewResult;
import com.renvinix.hqt.main.MainActivity;
import com.renvinix.hqt.planBalance.MainPlanBalanceActivity;
import com.renvinix.hqt.repayloan.RepayLoanActivity;
import com.renvinix.mfbh.amcActivity.R;

/**
 * 交易成功与失败工厂类
 */
public class TradeResultFactory {

	/**
	 * Plain launch: TradeResultActivity shows the home button on the left.
	 */
	private static void startActivity(Context context, TradeViewResult tradeResult) {
		Intent intent = new Intent(context, TradeResultActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("tradeResult", tradeResult);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * Adds isBackToMain, which makes TradeResultActivity hide both left title buttons.
	 */
	private static void startLeftTopEmptyResultActivity(Context context, TradeViewResult tradeResult) {
		Intent intent = new Intent(context, TradeResultActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("tradeResult", tradeResult);
		bundle.putBoolean("isBackToMain", true);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public static void startOrderRepayResultActivity(Context context, TradeViewResult result) {
		// 预约归还
		result.setParams(R.string.repay_lona_result, R.string.manager_order_repay_lona, null, RepayLoanActivity.class);
		startActivity(context, result);
	}

	public static void startPlanResultActivity(Context context, TradeViewResult result) {
		// 计划交易结果
		result.setParams(R.string.plan_balance_result, R.string.manage_play_balance, "hqt-balanceplan-result", MainPlanBalanceActivity.class);
		startActivity(context, result);
	}

	/**
	 * The redeem result is the only one launched without left buttons.
	 */
	public static void startRedeemActivity(Context context, TradeViewResult result) {
		// 活期通交易结果返回
		result.setParams(R.string.check_cash_result, R.string.back_main, "hqt-redeem-result", MainActivity.class);
		startLeftTopEmptyResultActivity(context, result);
	}

	public static void startRepayResultActivity(Context context, TradeViewResult result) {
		// 立即归还
		result.setParams(R.string.repay_lona_result, R.string.query_repay_record, null, RepayLoanActivity.class);
		startActivity(context, result);
	}
}
