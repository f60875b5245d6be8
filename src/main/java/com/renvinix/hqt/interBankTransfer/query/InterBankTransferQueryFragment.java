/*
 * Lists the trade account's inter-bank transfer history page by page in an auto-loading list.
 * onCreateView builds the list and its adapter over the datas rows, then onResume starts a fresh
 * load when no result is held, and later pages are requested by the list's page listener. Every
 * load reuses one map of request parameters, changing only the page index, and each successful
 * response appends its rows and refreshes pageTotal, which decides whether the listener fetches
 * more.
 */
package com.renvinix.hqt.interBankTransfer.query;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.FragmentListeners;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.util.AdapterUtil;
import com.renvinix.hqt.common.util.AmcTools;
import com.renvinix.hqt.common.view.listview.AutoLoadListView;
import com.renvinix.hqt.common.view.listview.MagusAdapter;
import com.renvinix.hqt.freamwork.HqtPreferences;
import com.renvinix.hqt.interBankTransfer.bean.InterBankTransferQueryResult;
import com.renvinix.hqt.interBankTransfer.request.InterBankTransferHistoryQueryRequest;
import com.renvinix.mfbh.amcActivity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InterBankTransferQueryFragment extends Fragment {
	private FragmentListeners fragmentListeners;
	private View view;
	private InterBankTransferQueryResult queryResult;
	private AutoLoadListView transferListView;
	private MagusAdapter adapter;
	private List<HashMap<String, Object>> datas;
	private final int PAGE_SIZE = 10;
	private final String PAGE_INDEX = "pageIndex";
	private final String INTERVAL = "interval";
	private final String INTERVAL_VALUE = "3";
	/**
	 * Request parameters kept across loads; startLoad and the page listener set the page index
	 * before each call to load.
	 */
	private HashMap<String, Object> map = new HashMap<String, Object>();
	/**
	 * Any value other than 1 lets the page listener request further pages; the first successful
	 * response overwrites it with the real count.
	 */
	private int pageTotal = 2;

	/**
	 * Adds the account, page size and interval to map while keeping whatever page index was set,
	 * then runs the history request; showDialog is passed on through setShowDialog.
	 */
	private void load(boolean showDialog) {
		HqtPreferences preferences = new HqtPreferences();
		map.put("tradeAccountNo", preferences.getTradeAccountNo());
		map.put("pageSize", PAGE_SIZE);
		map.put(INTERVAL, INTERVAL_VALUE);
		InterBankTransferHistoryQueryRequest request = new InterBankTransferHistoryQueryRequest(
				getActivity()) {

			@Override
			protected void doFailed(BaseBean<InterBankTransferQueryResult> bean) {
				// The footer goes too, or the list would not ask for the next page again.
				transferListView.setProgressBarVisible(false);
				((BaseActivity) InterBankTransferQueryFragment.this.getActivity()).showHintDialog(bean.getMsg());
			}

			@Override
			protected void doSuccess(BaseBean<InterBankTransferQueryResult> bean) {
				transferListView.setProgressBarVisible(false);
				queryResult = bean.getData();
				
				// Stored so onPageChanging can tell when the requested page is past the last one.
				pageTotal = queryResult.getTotalPageCount();

				// 数据在这
				datas.addAll(AdapterUtil.beanListToListmap(queryResult
						.getHistory()));
				adapter.notifyDataSetChanged();
				// Checks the whole list rather than this page, so the hint appears only when even
				// the first page came back empty.
				if (datas.size() == 0) {
					((BaseActivity) InterBankTransferQueryFragment.this.getActivity()).showHintDialog(R.string.no_info);
				}
			}

		};
		request.setShowDialog(showDialog);
		request.execute(AmcTools.getParamsByMap(map));
	}

	private void setupViews() {
		fragmentListeners.setTitle(getString(R.string.inter_bank_transfer_title));
		transferListView = (AutoLoadListView) view
				.findViewById(R.id.lv_transfer_query);
		transferListView.setOnPageLoadListener(pageLoadListener);
		transferListView.setPageSize(PAGE_SIZE);
		// setupViews runs on each onCreateView, so the list and adapter are always bound to a
		// fresh rows list.
		datas = new ArrayList<HashMap<String, Object>>();
		// Each key names a field of the row maps and is shown in the view at the same position in
		// the id array below, so both arrays must keep the same order and length.
		String[] from = { "paymentBankNameDisplay", "returnBankNameDisplay",
				"amount", "settleDate", "transferStateName" };
		adapter = new MagusAdapter(getActivity(), datas,
				R.layout.inter_bank_transfer_query_item, from, new int[] {
						R.id.tv_pay_account, R.id.tv_arrive_account,
						R.id.tv_amount, R.id.tv_date, R.id.tv_state });
		transferListView.setAdapter(adapter);

	}

	/**
	 * Clears the shown rows and asks for page 1 from scratch.
	 */
	private void startLoad(boolean showDialog) {
		datas.clear();
		adapter.notifyDataSetChanged();
		map.put(PAGE_INDEX, "1");
		load(showDialog);
	}

	private AutoLoadListView.OnPageLoadListener pageLoadListener = new AutoLoadListView.OnPageLoadListener() {
		@Override
		public boolean canLoadData() {
			return true;
		}

		@Override
		public void onPageChanging(int pageSize, int pageIndex) {
			// With a single page there is nothing more to fetch, so the call is ignored and no
			// footer is shown.
			if(pageTotal != 1) {
				transferListView.setProgressBarVisible(true);
				// Example: with pageTotal 3, a request for page 4 gets the last-page alert, whose
				// button hides the footer, while pages 2 and 3 are fetched without a dialog.
				if (pageIndex > pageTotal) {
					((BaseActivity) getActivity()).showAlertDialog(
							R.string.last_page, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									transferListView.setProgressBarVisible(false);
								}});
				} else {
					map.put(PAGE_INDEX, pageIndex);
					load(false);
				}
			}
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Fails at once when the host activity cannot supply the title callback that
			// setupViews uses.
			fragmentListeners = (FragmentListeners) activity;
		} catch (Exception ex) {
			throw new ClassCastException(activity.toString()
					+ "must implement FragmentListeners");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.inter_bank_transfer_query, null);
		// Cleared with each new view so that onResume reloads page 1 into the newly created list.
		queryResult = null;
		setupViews();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loads only when no result is held, so resuming with the same view keeps the rows already
		// fetched.
		if (queryResult == null) {
			startLoad(true);
		}
	}

}
