/*
 * Shows the signed-in trade account's credit card repayment records in a list and lets the user
 * stop a plan, repay, modify, delete or open details for each one. The host activity must
 * implement FragmentListeners; it is captured in onAttach and used to set the title in setUpViews.
 * Data flows from CreditCardListRequest into the list field and then the adapter. Delete and stop
 * each go through a confirmation dialog, a server request and, on success, a dialog whose button
 * reloads the list. In onResume, the isShouldRefreshDatas flag and the list contents together
 * decide whether to fetch again.
 */
package com.renvinix.hqt.creditcard.activity.manage;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.FragmentListeners;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.util.MD5Key;
import com.renvinix.hqt.creditcard.activity.CreditCardTabActivity;
import com.renvinix.hqt.creditcard.activity.plan.modify.CreditCardPlanRepayModifyActivity;
import com.renvinix.hqt.creditcard.adapter.CreditRepayManageAdapter;
import com.renvinix.hqt.creditcard.bean.CreditCardDeleteResult;
import com.renvinix.hqt.creditcard.bean.CreditCardManageRepayInfo;
import com.renvinix.hqt.creditcard.bean.CreditCardPlanStopResult;
import com.renvinix.hqt.creditcard.request.CreditCardDeleteRequest;
import com.renvinix.hqt.creditcard.request.CreditCardListRequest;
import com.renvinix.hqt.creditcard.request.CreditCardPlanStopRequest;
import com.renvinix.hqt.creditcard.view.CreditListView;
import com.renvinix.hqt.freamwork.HqtPreferences;
import com.renvinix.mfbh.amcActivity.R;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class CreditCardManageFragment extends Fragment{
	
	private CreditListView creditListView;
	private CreditRepayManageAdapter creditRepayManageAdapter;
	
	/**
	 * Holds the records last returned by the server; a null or empty list makes onResume fetch
	 * again.
	 */
	private ArrayList<CreditCardManageRepayInfo> list = new ArrayList<CreditCardManageRepayInfo>();
	/**
	 * Result code a detail screen sends back to make this fragment drop its rows; its value 1
	 * equals Activity.RESULT_FIRST_USER, so it cannot collide with RESULT_OK (-1) or
	 * RESULT_CANCELED (0).
	 */
	public static final int DELETE_CREDIT_CARD_INFO_SUCCEED=1;//删除信用卡成功	
	private View view;//片段的布局
	/**
	 * Set true whenever the view is created and cleared by onResume once it starts a load; the
	 * host can also set it through setShouldRefreshData.
	 */
	private boolean isShouldRefreshDatas;
	
	/**必须(实现FragmentListeners接口的)Activity**/
	private FragmentListeners fragmentListeners;
	
	/**
	 * Request code for the detail screens, matched in onActivityResult.
	 */
	private static final int GOTO_CREDIT_CARD_MANAGE_DETAIL_ACTIVITY = 0x1;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// onAttach runs before onCreateView, so fragmentListeners is set before setUpViews
			// uses it; a host without the interface fails here with ClassCastException.
			fragmentListeners = (FragmentListeners) activity;
		} catch (Exception e) {
			throw new ClassCastException(activity.toString() + "must implement FragmentListeners");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.credit_card_manager, null);
		// Rows left from an earlier view of the same fragment instance are dropped, and the flag
		// set below forces a fresh fetch in onResume.
		if (this.list != null) {
			this.list.clear();
		}
		setUpViews();
		isShouldRefreshDatas = true;
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Example: on first display the flag is true, so it loads; back from a screen with rows
		// present and the flag false, it does not; after onActivityResult has emptied the list, it
		// loads again.
		if ((list == null||list.size() == 0)|| isShouldRefreshDatas) {
			isShouldRefreshDatas = false;
			initData();
		}
	}

	protected void setUpViews() {
		fragmentListeners.setTitle(getString(R.string.credit_card_manage_title));
			creditListView = (CreditListView)view.findViewById(R.id.listView);
			creditRepayManageAdapter = new CreditRepayManageAdapter(getActivity());
			creditListView.setAdapter(creditRepayManageAdapter);
			addClickItemListenerForList();
	}
	
	
	private void addClickItemListenerForList(){
		creditRepayManageAdapter.setOnItemClickListener(new CreditRepayManageAdapter.OnItemClickListener() {
			
			@Override
			public void stop(CreditCardManageRepayInfo creditCardManageInfo) {
				stopCreditCardPlanRepay(creditCardManageInfo);
			}
			
			@Override
			public void repay(CreditCardManageRepayInfo creditCardManageInfo) {
				Intent intent = new Intent();
				// Sends CreditCardTabActivity the isSwitchToImRepay flag together with the chosen
				// record.
				intent.putExtra("isSwitchToImRepay", true);
				intent.putExtra("creditCardManagerRepayInfo", creditCardManageInfo);
				intent.setClass(getActivity(), CreditCardTabActivity.class);
				startActivity(intent);
			}
			
			@Override
			public void modify(CreditCardManageRepayInfo creditCardManageInfo) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), CreditCardPlanRepayModifyActivity.class);
				intent.putExtra("credit_card_info", creditCardManageInfo);
				startActivity(intent);
			}
			
			@Override
			public void delete(CreditCardManageRepayInfo creditCardManageInfo) {
				showDeleteDialog(creditCardManageInfo);
			}
			@Override
			public void detail(CreditCardManageRepayInfo creditCardManageInfo) {
				// Clearing the flag stops onResume from reloading on return, so a reload then
				// happens only if onActivityResult empties the list.
				isShouldRefreshDatas = false;
				Intent intent ;
				// Plan records open the plan detail screen and all others the immediate repay
				// detail screen; both read the record under
				// CreditCardPlanRepayDetailActivity.CONTENT.
				if (creditCardManageInfo.isPlanRepayment()) {
					intent =  new Intent(getActivity(), CreditCardPlanRepayDetailActivity.class);
				}else{
					intent =  new Intent(getActivity(), CreditCardImRepayDetailActivity.class);
				}
				intent.putExtra(CreditCardPlanRepayDetailActivity.CONTENT, creditCardManageInfo);
				startActivityForResult(intent, GOTO_CREDIT_CARD_MANAGE_DETAIL_ACTIVITY);
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case GOTO_CREDIT_CARD_MANAGE_DETAIL_ACTIVITY:
			// Android delivers onActivityResult before onResume, so clearing here leaves the list
			// empty and onResume refetches; any other result keeps the current rows.
			if (resultCode == DELETE_CREDIT_CARD_INFO_SUCCEED) {
				clearDatas();
			}
			break;

		default:
			break;
		}
	}

	private void initData(){
		requestCardListData();
	}
	
	/*清除以前的 listview 页面数据*/
	private void clearDatas(){
		if (list != null) {
			list.clear();
		}
		// The adapter keeps its own list, so that list is cleared and notified as well, and the
		// view goes blank while the new request runs.
		creditRepayManageAdapter.getCreditList().clear();
		creditRepayManageAdapter.notifyDataSetChanged();
	}
	
	private void requestCardListData(){
		// Because the rows are cleared first, a failed request leaves the list empty, and the next
		// onResume tries again.
		clearDatas();
		CreditCardListRequest listRequest = new CreditCardListRequest(getActivity()) {
			
			@Override
			protected void doSuccess(BaseBean<ArrayList<CreditCardManageRepayInfo>> bean) {
				// Replaces the field with the server's list; a null or empty result shows a hint
				// dialog but is still handed to the adapter.
				list  = bean.getData();
				if (list==null||list.size() == 0) {
					((BaseActivity) getActivity()).showHintDialog(getString(R.string.no_massage));
				}
				creditRepayManageAdapter.notifyDataSetChanged(list);
			}
			
			@Override
			protected void doFailed(BaseBean<ArrayList<CreditCardManageRepayInfo>> bean) {
				((BaseActivity) getActivity()).showHintDialog(bean.getMsg());
			}
		};
		HqtPreferences sp = new HqtPreferences();
		// The account number is read from HqtPreferences on every request.
		listRequest.execute(new BasicNameValuePair("tradeAccountNo", sp.getTradeAccountNo()));
	}
	
	private void showDeleteDialog(final CreditCardManageRepayInfo credit){
		((BaseActivity) getActivity()).showAlertDialog(R.string.delete_credit_card_tips, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The delete request is sent only when the user confirms the dialog.
				requestDeleteCard(credit);
			}
		});
	}
	
	private void requestDeleteCard(final CreditCardManageRepayInfo credit){
		CreditCardDeleteRequest deleteRequest = new CreditCardDeleteRequest(getActivity()) {
			
			@Override
			protected void doSuccess(BaseBean<CreditCardDeleteResult> bean) {
				((BaseActivity) getActivity()).showAlertDialog(R.string.delete_success, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The reload waits until the user dismisses the success dialog; initData
						// clears the rows and then refills them.
						initData();
					}
				});
			}
			
			@Override
			protected void doFailed(BaseBean<CreditCardDeleteResult> bean) {
				((BaseActivity) getActivity()).showHintDialog(bean.getMsg());
			}
		};
		
		HqtPreferences sp = new HqtPreferences();
		// The card to delete is identified by the trade account number and the card account id.
		deleteRequest.execute(new BasicNameValuePair("tradeAccountNo", sp.getTradeAccountNo()),
				new BasicNameValuePair("creditCardAccountId", credit.getCreditCardAccountId()));
	}	
	
	/**
	 * Lets the host force a reload at the next onResume.
	 */
	public void setShouldRefreshData(boolean isShouldRefreshDatas) {
		this.isShouldRefreshDatas = isShouldRefreshDatas;
	}
	
	/**
	 * 
	 * <p>Title: stopCreditCardPlanRepay</p>
	 * <p>Description: 停止信用卡定期还款计划</p>
	 */
	private void stopCreditCardPlanRepay(final CreditCardManageRepayInfo creditCardManageInfo) {
		((BaseActivity) getActivity()).showAlertDialog(R.string.stop_credit_card_plan_repay_tips, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				requestStopCreditCardPlanRepay(creditCardManageInfo);
			}
		});
	}
	
	/**
	 * 
	 * <p>Title: requestStopCreditCardPlanRepay</p>
	 * <p>Description: 向服务器请求停止定期还款计划</p>
	 */
	private void requestStopCreditCardPlanRepay(final CreditCardManageRepayInfo creditCardManageInfo) {
		CreditCardPlanStopRequest stopRequest = new CreditCardPlanStopRequest(getActivity()) {
			@Override
			protected void doSuccess(BaseBean<CreditCardPlanStopResult> bean) {
				((BaseActivity) getActivity()).showAlertDialog(R.string.stop_credit_card_plan_repay_succeed, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						initData();
					}
				});
			}
			
			@Override
			protected void doFailed(BaseBean<CreditCardPlanStopResult> bean) {
				((BaseActivity) getActivity()).showHintDialog(bean.getMsg());
			}
		};
		
		HqtPreferences sp = new HqtPreferences();
		// The same time string goes both into the time parameter and into the MAC, so computing it
		// once keeps the two equal.
		String time=String.valueOf(System.currentTimeMillis());
		stopRequest.execute(new BasicNameValuePair("tradeAccountNo", sp.getTradeAccountNo()),
				new BasicNameValuePair("planId", creditCardManageInfo.getPlanId()),
				new BasicNameValuePair("mac", getMacWithParamsForStop(sp, creditCardManageInfo, time)),
				new BasicNameValuePair("time", time));
	}
	/**
	 * 
	 * <p>Title: getMacWithParamsForStop</p>
	 * <p>Description: stop的Mac值=tradeAccountNo + planId+ time+ login_time生成

	 */
	private String getMacWithParamsForStop(HqtPreferences sp,CreditCardManageRepayInfo creditCardManageInfo,String time) {
		// Example: account A1, plan P9, time 123 and login_time L give
		// "tradeAccountNo=A1&planId=P9&time=123|L", which is hashed by MD5Key.md5 with length 32
		// and uppercased.
		StringBuilder sb = new StringBuilder();
		sb.append("tradeAccountNo=").append(sp.getTradeAccountNo());
		sb.append("&planId=").append(creditCardManageInfo.getPlanId());
		sb.append("&time=").append(time).append("|");
		// login_time comes from preferences; when it is absent, nothing follows the "|".
		sb.append(sp.getString("login_time", ""));
		return MD5Key.md5(sb.toString(), 32).toUpperCase();
	}
	
}
