/*
 * Shows one bill that is passed in through the launching Intent. onCreate sets the layout and
 * title and hides the bottom bar, then setupViews looks up the text views before initData fills
 * them. That order matters because initData writes to the fields setupViews assigns. If the extra
 * is null, the views keep whatever the layout gives them.
 */
package com.renvinix.hqt.conveniencePay.query;

import android.os.Bundle;
import android.widget.TextView;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.conveniencePay.bean.BillDetail;
import com.renvinix.mfbh.amcActivity.R;

public class ConvenienceBillListItemDetailActivity  extends BaseActivity  {
	/**
	 * Extra key under which the list fragment puts the selected BillDetail.
	 */
	public static final String CONVENIENCE_QUERY_LIST_DETAIL = "convenience_query_list_detail";
	private TextView textViewUserId;
    private TextView textViewBusinessType;
    private TextView textViewTradingInstitutions;
    private TextView textViewDetailNumber;
    private TextView textViewOrderTime;
    private TextView textViewPaymentAmount;
    private TextView textViewPaymentAccount;
    private TextView textViewTradeState;
    //传入的收费账单详情
    private BillDetail detailInfo;
    
    private void initData() {
    	// getExtras() must be non-null here; the list fragment always puts this extra before
    	// starting the activity.
    	detailInfo = (BillDetail)getIntent().getExtras().get(CONVENIENCE_QUERY_LIST_DETAIL);
    	if(detailInfo!=null){
    		textViewBusinessType.setText(detailInfo.getConvenienceName());
    		textViewTradingInstitutions.setText(detailInfo.getInstitutionName());
    		textViewDetailNumber.setText(detailInfo.getPfOrderId());
    		textViewOrderTime.setText(detailInfo.getPfOrderDate());
    		// The user id row shows the bill's pfMerId value.
    		textViewUserId.setText(detailInfo.getPfMerId());
    		textViewPaymentAmount.setText(detailInfo.getBillAmount());
    		textViewPaymentAccount.setText(detailInfo.getBankName());
    		textViewTradeState.setText(detailInfo.getPfBillStateName());
    	}
    }

    
    private void setupViews() {
    	textViewBusinessType = (TextView) findViewById(R.id.business_type);
    	textViewTradingInstitutions = (TextView) findViewById(R.id.trade_institution);
        textViewDetailNumber = (TextView) findViewById(R.id.detail_number);
        textViewOrderTime = (TextView) findViewById(R.id.order_time);
        textViewUserId = (TextView) findViewById(R.id.user_id);
        textViewPaymentAmount = (TextView) findViewById(R.id.payment_amount);
        textViewPaymentAccount = (TextView )findViewById(R.id.payment_account);
        textViewTradeState = (TextView) findViewById(R.id.trade_state);
    }
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setSubContentView(R.layout.convenience_pay_query_list_detail);
		super.setTitleText(R.string.convenience_query_list_detail_title);
		//隐藏底部导航栏
		super.hideBottomBar();
		setupViews();
		initData();
    }

}
