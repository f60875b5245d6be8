/*
 * Lists the funds the trade account can redeem, with the total balance and total profit shown
 * above the list. Data is reloaded through CanRedeemFundsRequest on every onResume and
 * onNewIntent, so coming back from the apply screen refreshes it. Each load builds a fresh adapter
 * from the new result.
 */
package com.renvinix.hqt.redeem;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.redeem.bean.CanRedeemFunds;
import com.renvinix.hqt.redeem.request.CanRedeemFundsRequest;
import com.renvinix.mfbh.amcActivity.R;

import org.apache.http.message.BasicNameValuePair;

public class RedeemActivity extends BaseActivity {

	private ListView lvCheckCash;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSubContentView(R.layout.main_check_cash);
		setTitleText(R.string.check_cash);
		setLeftButtonHome();

		lvCheckCash = (ListView) findViewById(R.id.list_checkCash);
	}
	
	// *************************************
	// EVENT HANDLING
	// *******************************

	private void loadData() {
		// The trade account number from sp is the only request parameter.
		String tradeAccountNo = sp.getTradeAccountNo();

		new CanRedeemFundsRequest(RedeemActivity.this) {

			@Override
			protected void doFailed(BaseBean<CanRedeemFunds> result) {
				showHintDialog(result.getMsg());
			}

			@Override
			protected void doSuccess(
					BaseBean<CanRedeemFunds> result) {
				CanRedeemFunds canRedeemFunds = result.getData();
				// An empty list still falls through after the hint: the totals are set and an
				// empty adapter replaces the old one, so stale rows do not stay on screen.
				if(canRedeemFunds.getFund()==null||canRedeemFunds.getFund().size()==0){
					showHintDialog(R.string.no_info);
				}
				((TextView)findViewById(R.id.tv_balance)).setText(canRedeemFunds.getTotalBalance());
				((TextView)findViewById(R.id.tv_interest)).setText(canRedeemFunds.getTotalProfit());

				// The activity is passed as context because the adapter casts it to BaseActivity
				// for its hint dialog.
				CanRedeemFundsAdapter adapter = new CanRedeemFundsAdapter(RedeemActivity.this, canRedeemFunds);
				lvCheckCash.setAdapter(adapter);
			}
		}.execute(new BasicNameValuePair("tradeAccountNo",tradeAccountNo));

	}

	@Override
	protected void onNewIntent(Intent intent) {
		// A new intent to the already open screen reloads the data in place.
		loadData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		loadData();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
