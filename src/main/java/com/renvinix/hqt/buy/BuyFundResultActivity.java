/*
 * Shows the outcome of a purchase from the BuyResult passed under PAY_RESULT_INFO. The status
 * icon, the message colour and the failure reason follow the result's failed, success or other
 * state. Only a success also fetches the account's in-transit totals for display. Leaving by the
 * button or the back key always opens MainActivity and finishes this screen.
 */
package com.renvinix.hqt.buy;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.renvinix.hqt.buy.bean.BuyResult;
import com.renvinix.hqt.buy.bean.FundTradeValue;
import com.renvinix.hqt.buy.request.FundTradeValueRequest;
import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.view.WarmHintHelper;
import com.renvinix.hqt.main.MainActivity;
import com.renvinix.mfbh.amcActivity.R;

import org.apache.http.message.BasicNameValuePair;

public class BuyFundResultActivity extends BaseActivity {
	/**
	 * Extra key that both purchase screens use to hand over the BuyResult.
	 */
	public static final String PAY_RESULT_INFO = "pay_result_info";

	private TextView textViewSuccessMsg, textViewPaymentId, textViewOrderTime,
			textViewTradeDay, tvFailMessage;
	private Button buttonBackToHome;
	private BuyResult mBuyResult;
	private ImageView imageViewStatus;
	private TableLayout layoutRequestInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setSubContentView(R.layout.buy_fund_result);
		super.hideLeftButton();
		super.setTitleText(R.string.buy_fund_result);
		// getExtras must be non-null; a null result is allowed, but it leaves the views unfilled
		// and the home button without a handler.
		mBuyResult = (BuyResult) getIntent().getExtras().get(PAY_RESULT_INFO);
		setUpViews();
	}

	protected void setUpViews() {
		layoutRequestInfo = (TableLayout) findViewById(R.id.layout_request_info);
		textViewSuccessMsg = (TextView) findViewById(R.id.txt_success_msg);
		textViewPaymentId = (TextView) findViewById(R.id.txt_payment_id);
		textViewOrderTime = (TextView) findViewById(R.id.txt_order_time);
		textViewTradeDay = (TextView) findViewById(R.id.txt_trade_day);
		buttonBackToHome = (Button) findViewById(R.id.btn_back_home);
		imageViewStatus = (ImageView) findViewById(R.id.img_status);
		tvFailMessage = (TextView) findViewById(R.id.tv_fail_message);
		WarmHintHelper.showWarmHint((TextView) findViewById(R.id.tv_warm_hint), "hqt-pay-result");
		if(mBuyResult!=null){
			textViewSuccessMsg.setText(mBuyResult.getResultMessage());
			// requestInfoView returns the visibility constant for the details table.
			layoutRequestInfo.setVisibility(mBuyResult.requestInfoView());
			// isFailed is checked before isSuccess; a result that is neither gets the unknown icon
			// and yellow text.
			if (mBuyResult.isFailed()) {
				imageViewStatus.setBackgroundResource(R.drawable.icon_fail);
				textViewSuccessMsg.setTextColor(getResources().getColor(
						R.color.result_corlor_faild));
				tvFailMessage.setVisibility(View.VISIBLE);
				tvFailMessage.setText("失败原因："+mBuyResult.getPaymentMessage());
			} else if (mBuyResult.isSuccess()) {
				// The request is started before the icon is set, and it fills tv_on_passage_info
				// later, when it answers.
				getFundTradeValue();
				imageViewStatus.setBackgroundResource(R.drawable.icon_success);
				textViewSuccessMsg.setTextColor(getResources().getColor(
						R.color.result_corlor_success));
			} else {
				imageViewStatus.setBackgroundResource(R.drawable.icon_unknown);
				textViewSuccessMsg.setTextColor(getResources().getColor(
						R.color.yellow));
			}
			textViewPaymentId.setText(mBuyResult.getTradeRequestId());
			textViewOrderTime.setText(mBuyResult.getRequestTime());
			textViewTradeDay.setText(mBuyResult.getWorkday());
			buttonBackToHome.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivity(new Intent(BuyFundResultActivity.this,
							MainActivity.class));
					finish();
				}
			});
		}
	}

	/**
	 * 查询在途资产信息
	 */
	private void getFundTradeValue() {
		new FundTradeValueRequest(this) {

			// A failed lookup is ignored, and the in-transit line is then never made visible here.
			@Override
			protected void doFailed(BaseBean<FundTradeValue> response) {

			}

			@Override
			protected void doSuccess(BaseBean<FundTradeValue> response) {
				FundTradeValue data = response.getData();
				TextView tvOnPassage = (TextView) findViewById(R.id.tv_on_passage_info);
				tvOnPassage.setVisibility(View.VISIBLE);
				// The on_passage_info string takes the balance, the in-transit count and the
				// in-transit amount as format arguments and is rendered as HTML.
				tvOnPassage.setText(Html.fromHtml(getString(
						R.string.on_passage_info, data.getTotalBalance(),
						data.getOnPassageCount(), data.getOnPassageAmount())));
			}

		}.execute(new BasicNameValuePair(
				"tradeAccountNo", sp.getTradeAccountNo()));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back always opens MainActivity and finishes, the same as the home button; the key is
			// then still passed to the base class.
			startActivity(new Intent(this, MainActivity.class));
			finish();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
