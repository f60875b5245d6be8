/*
 * Lists the user's repayment plans and opens ManagerRepayDetailActivity for a tapped row. The
 * hosting activity must implement FragmentListeners; it is cast in onAttach and used in
 * onCreateView to set the title. The list is fetched in onResume, so it reloads each time the
 * fragment returns to the foreground, for example after a plan is stopped or modified on a detail
 * screen.
 */
package com.renvinix.hqt.repayloan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.FragmentListeners;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.freamwork.HqtPreferences;
import com.renvinix.hqt.repayloan.adapter.ManagerRepayAdapter;
import com.renvinix.hqt.repayloan.bean.ManagerRepayResult;
import com.renvinix.hqt.repayloan.request.ManagerRepayRequest;
import com.renvinix.mfbh.amcActivity.R;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 委托查询结果界面
 * 
 */
public class ManagerRepayLoanFragment extends Fragment {
	private View layoutView;
	private FragmentListeners fragmentListeners;
	private ListView listRepayLoan;
	private ManagerRepayAdapter repayAdapter;
	/**
	 * Holds the last successful response; the adapter is given the same list, so a click position
	 * indexes it directly.
	 */
	private List<ManagerRepayResult> results;

	private void getManagerRepayList() {
		ManagerRepayRequest request = new ManagerRepayRequest(getActivity()) {

			@Override
			protected void doFailed(BaseBean<List<ManagerRepayResult>> bean) {
				// The dialog is shown only while the fragment is visible, but the adapter is
				// refreshed with null either way.
				if (isVisible()) {
					((BaseActivity) getActivity()).showHintDialog(bean.getMsg());
				}
				repayAdapter.refresh(null);
			}

			@Override
			protected void doSuccess(BaseBean<List<ManagerRepayResult>> bean) {
				// A response that arrives while the fragment is not visible is dropped, and
				// results keeps its previous list.
				if (isVisible()) {
					results = bean.getData();
					repayAdapter.refresh(results);
				}
			}
		};
		HqtPreferences sp = new HqtPreferences();
		request.execute(new BasicNameValuePair("tradeAccountNo", sp.getTradeAccountNo()));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity does not implement
		// FragmentListeners.
		fragmentListeners = (FragmentListeners) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layoutView = inflater.inflate(R.layout.repay_loan_manager, null);
		listRepayLoan = (ListView) layoutView.findViewById(R.id.list_repay_loan_query);
		// results is still null the first time the view is created, and it stays null until a
		// request succeeds.
		repayAdapter = new ManagerRepayAdapter(getActivity(), results);
		listRepayLoan.setAdapter(repayAdapter);
		fragmentListeners.setTitle(getString(R.string.manager_order_repay_lona));

		listRepayLoan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), ManagerRepayDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("managerRepayResult", results.get(position));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		return layoutView;
	}

	@Override
	public void onResume() {
		super.onResume();
		getManagerRepayList();
	}
}
