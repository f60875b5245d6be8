/*
 * Shows the outcome of a trade from a TradeViewResult passed in the tradeResult extra, as
 * TradeResultFactory sends it. onCreate adds the trade_result layout to the base content area and
 * sets the title and left buttons; setupView then picks the success or failure look. The result
 * button and the hardware back key both start the result's jump class with CLEAR_TOP, so the back
 * key doesn't simply finish this screen.
 */
package com.renvinix.hqt.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvinix.hqt.common.bean.TradeViewResult;
import com.renvinix.hqt.common.view.WarmHintHelper;
import com.renvinix.mfbh.amcActivity.R;

/**
 * 交易结果页
 */
public class TradeResultActivity extends BaseActivity {

	private Button buttonBack;
	private TradeViewResult result;
	private TextView textViewResult;
	


	/**
	 * Failure look: the details section is hidden and the button reads afresh_order, while the
	 * jump target stays the same.
	 */
	private void setFailedView() {
		((ImageView) findViewById(R.id.iv_result)).setImageResource(R.drawable.icon_fail);
		textViewResult.setText(result.getResultMessage());
		textViewResult.setTextColor(getResources().getColor(R.color.result_corlor_faild));
		buttonBack.setText(R.string.afresh_order);
		findViewById(R.id.ll_result).setVisibility(View.GONE);
	}

	/**
	 * Success look: shows the request id, request time and workday. The button label set earlier
	 * is replaced at the end by result.getButtonText().
	 */
	private void setSuccessView() {
		((ImageView) findViewById(R.id.iv_result)).setImageResource(R.drawable.icon_success);
		textViewResult.setText(result.getResultMessage());
		textViewResult.setTextColor(getResources().getColor(R.color.result_corlor_success));
		buttonBack.setText(R.string.manage_play_balance);
		findViewById(R.id.ll_result).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.trade_request_Id)).setText(result.getTradeRequestId());
		((TextView) findViewById(R.id.request_Time)).setText(result.getRequestTime());
		((TextView) findViewById(R.id.work_day)).setText(result.getWorkday());
		buttonBack.setText(result.getButtonText());
	}

	/**
	 * 初始化结果视图并设置返回按钮的点击回调
	 */
	private void setupView() {
		// The warm-hint block is made visible only when a URL is provided.
		if (!TextUtils.isEmpty(result.getWarmHintUrl())) {
			findViewById(R.id.ll_warm_hint).setVisibility(View.VISIBLE);
			WarmHintHelper.showWarmHint((TextView) findViewById(R.id.tv_warm_hint), result.getWarmHintUrl());
		}
		buttonBack = (Button) findViewById(R.id.back_main);
		// Default label; both branches below replace it.
		buttonBack.setText(R.string.manage_play_balance);
		textViewResult = (TextView) findViewById(R.id.tv_result);
		if (result.isSuccess()) {
			setSuccessView();
		} else {
			setFailedView();
		}

		buttonBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TradeResultActivity.this, result.getJumpClass());
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getLayoutInflater().inflate(R.layout.trade_result, this.getRootView());
		Intent intent = getIntent();
		// Must be read before anything uses result: the title, the left buttons and setupView all
		// depend on it.
		result = (TradeViewResult) intent.getSerializableExtra("tradeResult");
		setTitleText(result.getTitleText());
		// isBackToMain, set by TradeResultFactory.startLeftTopEmptyResultActivity, hides both left
		// title buttons.
		if (intent.getBooleanExtra("isBackToMain", false)) {
			hideLeftButton();
		} else {
			setLeftButtonHome();
		}
		setRightButtonLogo();
		setupView();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is redirected to the result button, so it starts the jump class instead of
		// finishing. Returning true consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			buttonBack.performClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
