/*
 * Shows a paged list of credit card repayment records for the trade account stored in
 * HqtPreferences. onCreateView inflates the layout and resets the paging state through initData,
 * and onResume requests page 1 while no result is held. After that, each scroll to the end calls
 * request(false) for the next page until a short page marks the last one. Accepted pages are
 * appended to the adapter through setData, and tapping a row opens CreditCardSearchDetailActivity
 * with that record. The host activity must implement FragmentListeners, and it is cast to
 * BaseActivity whenever a hint dialog is shown.
 */
package com.renvinix.hqt.creditcard.activity.query;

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
import com.renvinix.hqt.creditcard.adapter.CreditRepaySearchAdapter;
import com.renvinix.hqt.creditcard.bean.CreditCardDetailRepayInfo;
import com.renvinix.hqt.creditcard.bean.CreditCardQueryResult;
import com.renvinix.hqt.creditcard.request.CreditCardRepaymentRequest;
import com.renvinix.hqt.creditcard.view.CreditListView;
import com.renvinix.hqt.freamwork.HqtPreferences;
import com.renvinix.mfbh.amcActivity.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CreditCardSearchFragment extends Fragment {
	
	private View view;
	private HqtPreferences sharedPreferences;
	private FragmentListeners fragmentListeners;
	
	private CreditListView creditListView;
	private CreditRepaySearchAdapter creditRepaySearchAdapter;
	private CreditCardQueryResult queryResult;
	/**
	 * pageSize is sent with every request and is also the threshold used to detect the last page.
	 */
	private int pageSize = 10;
	/**
	 * 1-based index of the next page to request; it advances only when a page is accepted.
	 */
	private int pageIndex = 1;
	private boolean isNext = true;
	/**
	 * Once set, scroll-triggered loads stop.
	 */
	private boolean isLastPage=false;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement FragmentListeners fails here with a
			// ClassCastException that carries the activity's description.
			fragmentListeners = (FragmentListeners) activity;
		} catch (Exception e) {
			throw new ClassCastException(activity.toString()
					+ "must implement FragmentListeners");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.credit_card_search, null);
		initData();
		return view;
	}

	private void initData() {
		sharedPreferences = new HqtPreferences();
		// Clearing the result makes onResume request page 1 again after each view creation.
		queryResult = null;
		pageIndex = 1;
		isLastPage = false;
		isNext = true;
		setUpViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only the first page is requested from here; later pages come from scrolling. Once a
		// result is held, returning to the fragment keeps the current list.
		if (queryResult == null) {
			request(true);
		}
		
	}
	
	private void request(boolean isShowDialog) {
		// isNext guards against overlapping requests. It is cleared before sending and set again
		// after a page is accepted or fails; a failed page is asked for again on the next scroll.
		// After an empty first page it stays false, and no further page is requested.
		if (isNext) {
			isNext = false;
			CreditCardRepaymentRequest request = new CreditCardRepaymentRequest(getActivity()) {
				@Override
				protected void doSuccess(BaseBean<CreditCardQueryResult> bean) {
					// The footer progress bar is hidden whether or not the page brings rows.
					creditListView.setProgressBarVisible(false);
					queryResult = bean.getData();
					if (queryResult != null) {
						ArrayList<CreditCardDetailRepayInfo> array = queryResult.getCreditCard();
						// An empty or missing list on page 1 means there are no records at all. On
						// later pages an empty list is still accepted: for example, page 3 with 0
						// rows moves pageIndex to 4, and setData marks it as the last page because
						// 0 < 10.
						if (pageIndex == 1
								&& (array == null || array.size() == 0)) {
							((BaseActivity) getActivity()).showHintDialog(getString(R.string.no_massage));
						} else {
							isNext = true;
							// pageIndex is advanced before setData, so the next request asks for
							// the following page.
							pageIndex++;
							setData(array);
						}
					}else {
						((BaseActivity) getActivity()).showHintDialog(getString(R.string.no_massage));
					}
				}
				
				@Override
				protected void doFailed(BaseBean<CreditCardQueryResult> bean) {
					creditListView.setProgressBarVisible(false);
					isNext = true;
					// Only a failure on the first page shows the server message. Later failures
					// are silent and are asked for again on the next scroll.
					if (pageIndex == 1) {
						((BaseActivity) getActivity()).showHintDialog(bean.getMsg());
					}
				}
			};
			request.setShowDialog(isShowDialog);
			// pageIndex is read when the request is sent, so the value reflects the last accepted
			// page.
			request.execute(new NameValuePair[]{new BasicNameValuePair("tradeAccountNo", sharedPreferences.getTradeAccountNo()),
					new BasicNameValuePair("pageSize", pageSize + ""), 
					new BasicNameValuePair("pageIndex", pageIndex + "")});
		}
	}
	
	private void setData(ArrayList<CreditCardDetailRepayInfo> array) {
		if (array == null ) {
			creditListView.setProgressBarVisible(false);
		} else {
			// A page shorter than pageSize is final. With pageSize 10, a page of 7 rows sets
			// isLastPage. A final page of exactly 10 rows leads to one more request, whose empty
			// result ends paging.
			if (array.size() < pageSize) {
				isLastPage = true;
				creditListView.setProgressBarVisible(false);
			}
			// The adapter appends the page to its rows; it does not replace them.
			creditRepaySearchAdapter.notifyDataSetChanged(array);
		}
	}

	protected void setUpViews() {
		fragmentListeners.setTitle(getString(R.string.credit_card_search_title));
		creditListView = (CreditListView)view.findViewById(R.id.list_search);
		creditRepaySearchAdapter = new CreditRepaySearchAdapter(getActivity());
		creditRepaySearchAdapter.getCreditList().clear();
		creditListView.setAdapter(creditRepaySearchAdapter);
		creditListView.setOnPageLoadListener(new CreditListView.OnPageLoadListener() {
			
			@Override
			public void onPageChanging(int pageSize,
					int pageIndex) {
				if (!isLastPage) {
					creditListView.setProgressBarVisible(true);
					request(false);
				}
			}
			
			@Override
			public boolean canLoadData() {
				return true;
			}
		});
		
		creditListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The row's record is taken from the adapter and passed as an Intent extra, so its
				// type must be one that Intent extras accept.
				CreditCardDetailRepayInfo info = (CreditCardDetailRepayInfo)parent.getAdapter().getItem(position);
				Intent intent = new Intent(getActivity(),CreditCardSearchDetailActivity.class);
				intent.putExtra(CreditCardSearchDetailActivity.CREDIT_CARD, info);
				startActivity(intent);
			}
			
		});
		
	}
	
	
}
