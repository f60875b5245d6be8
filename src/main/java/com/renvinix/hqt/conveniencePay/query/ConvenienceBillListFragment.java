/*
 * Shows the bill history for the stored trade account as a paged list that grows one page at a
 * time. onCreateView inflates the layout and initData builds the list and adapter, then onResume
 * sends the first request while nothing is loaded. onRefresh resets to page 1 and onLoadMore moves
 * to the next page, and both call makeList. On success refreshView replaces the rows for page 1 or
 * appends them for later pages, then rebuilds the map list the adapter shows. Tapping a row opens
 * the detail screen with the matching BillDetail.
 */
package com.renvinix.hqt.conveniencePay.query;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.FragmentListeners;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.util.AdapterUtil;
import com.renvinix.hqt.common.util.FormatUtils;
import com.renvinix.hqt.common.view.listview.MagusAdapter;
import com.renvinix.hqt.common.view.xlist.XListView;
import com.renvinix.hqt.conveniencePay.bean.BillDetail;
import com.renvinix.hqt.conveniencePay.bean.BillList;
import com.renvinix.hqt.conveniencePay.request.BillListRequest;
import com.renvinix.hqt.freamwork.HqtPreferences;
import com.renvinix.mfbh.amcActivity.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ConvenienceBillListFragment extends Fragment implements XListView.IXListViewListener {

	private FragmentListeners fragmentListeners;
	private HqtPreferences sharedPreferences;

	private View theWholeView;

	/**
	 * Every BillDetail loaded so far, in display order; the click handler indexes it, so it must
	 * stay in step with the adapter rows.
	 */
	private List<BillDetail> loadedBeans;
	/**
	 * Map form of loadedBeans for the adapter; its emptiness also decides whether a progress
	 * dialog is shown and whether onResume fetches.
	 */
	private List<HashMap<String, Object>> loadedMaplistBills;
	private BillList mOnePageBills;

	private XListView autoLoadListView;

	private MagusAdapter adapter;

	private int pageSize = 10;
	private int pageIndex = 1;
	/**
	 * Starts at 2 so the first load-more is allowed before the server has sent a total; e.g.
	 * pageIndex 1 becomes 2, 2 <= 2, and the request goes out.
	 */
	private int pageTotal = 2;
	
	private void initData() {
		sharedPreferences = new HqtPreferences();
		pageIndex = 1;
		setupViews();
	}
	
	private void makeList() {

		BillListRequest request = new BillListRequest(getActivity()) {

			@Override
			protected void doFailed(BaseBean<BillList> simpleResult) {
				// Both indicators are stopped because a failure can follow either a pull-refresh
				// or a load-more. A failed later page is asked for again on the next load-more.
				if (pageIndex > 1) {
					pageIndex--;
				}
				autoLoadListView.stopLoadMore();
				autoLoadListView.stopRefresh();

				((BaseActivity) getActivity()).showHintDialog(simpleResult.getMsg());
			}

			@Override
			protected void doSuccess(BaseBean<BillList> simpleResult) {

				mOnePageBills = simpleResult.getData();
				if (mOnePageBills == null || mOnePageBills.getHistory().size() == 0) {
					autoLoadListView.stopLoadMore();
					autoLoadListView.stopRefresh();

					((BaseActivity) getActivity()).showHintDialog(getString(R.string.no_massage));

				} else {
					pageTotal = Integer.parseInt(mOnePageBills.getPageTotal());
					// Load-more stays on only while pages remain: at pageIndex 3 with pageTotal 3
					// it is switched off.
					autoLoadListView.setPullLoadEnable(pageIndex < pageTotal);
					refreshView(mOnePageBills);
				}
			}
		};
		// A blocking dialog is shown only for the first load, when the list is empty; later pages
		// rely on the list's own indicators.
		request.setShowDialog(loadedMaplistBills.size() == 0);
		request.execute(new NameValuePair[] { new BasicNameValuePair("tradeAccountNo", sharedPreferences.getTradeAccountNo()),
				new BasicNameValuePair("pageSize",""+pageSize),
				new BasicNameValuePair("pageIndex", "" + pageIndex) });
	}
	
	private void refreshView(BillList mOnePageBills){
		// Page 1 clears both lists so a refresh replaces the rows instead of appending to them,
		// and it records the refresh time.
		if (pageIndex == 1) {
			autoLoadListView.setRefreshTime(FormatUtils.formatDateTime(new Date()));
			autoLoadListView.stopRefresh();
			loadedBeans.clear();
			loadedMaplistBills.clear();
			
		} else {
			autoLoadListView.stopLoadMore();
		}
		
		loadedBeans.addAll(mOnePageBills.getHistory());
		
		// The whole map list is rebuilt from every loaded bean, so the field gets a new list
		// object that is then handed to the adapter.
		loadedMaplistBills = AdapterUtil.beanListToListmap(loadedBeans);
		adapter.refresh(loadedMaplistBills);
	}

	private void setupViews() {

		fragmentListeners.setTitle(getString(R.string.convenience_query_list_title));
		autoLoadListView = (XListView) theWholeView.findViewById(R.id.list_transaction);
		// Both pull actions start off; load-more is enabled in doSuccess once the page total is
		// known.
		autoLoadListView.setPullLoadEnable(false);
		autoLoadListView.setPullRefreshEnable(false);
		
		loadedBeans = new ArrayList<BillDetail>();
		loadedMaplistBills = new ArrayList<HashMap<String, Object>>();
		
		// Each key is read from the maps built by beanListToListmap and goes into the view id at
		// the same index in to.
		String[] from = new String[] {"convenienceName", "billAmount", "pfBillStateName" };
		int[] to = new int[] { R.id.convenience_pay_query_business_type, R.id.convenience_pay_query_amount, R.id.convenience_pay_query_status };
		adapter = new MagusAdapter(getActivity(), loadedMaplistBills, R.layout.convenience_pay_query_item, from, to);
		autoLoadListView.setAdapter(adapter);
		
		autoLoadListView.setXListViewListener(this);
		autoLoadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the list view's header row takes position 0
				BillDetail detail = loadedBeans.get(position-1);
				Intent intent=new Intent(getActivity(),ConvenienceBillListItemDetailActivity.class);
				intent.putExtra(ConvenienceBillListItemDetailActivity.CONVENIENCE_QUERY_LIST_DETAIL, detail);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// An activity that does not implement FragmentListeners fails here with a
			// ClassCastException naming it.
			fragmentListeners = (FragmentListeners) activity;
		} catch (Exception e) {
			throw new ClassCastException(activity.toString() + "must implement FragmentListeners");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		theWholeView = inflater.inflate(R.layout.convenience_pay_query_list, null);
		initData();
		return theWholeView;
	}

	@Override
	public void onLoadMore() {
		// The index is advanced first, so a request is sent only while the new page is still
		// within pageTotal.
		pageIndex++;
			if(pageIndex <= pageTotal)
				makeList();
	}

	@Override
	public void onRefresh() {
		pageIndex= 1;
		makeList();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fetches only when nothing is loaded, so returning from the detail screen keeps the
		// current list.
		if (loadedMaplistBills == null || loadedMaplistBills.size() == 0) {
			makeList();
		}
	}

}
