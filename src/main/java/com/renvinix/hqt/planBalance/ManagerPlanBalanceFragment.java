/*
 * Lists the trade account's plans in the manage tab. Each onResume fetches the list with
 * GetPlanBalancesRequest, stores it in infos and binds a new BalancePlansAdapter to the list view
 * kept from onCreateView. Tapping a row opens ManagerPlanBalanceDetailActivity with that row's
 * PlanBalanceInfo. Because the fetch repeats on every resume, coming back from the detail screen
 * or the screens it opens shows the list fetched again.
 */
package com.renvinix.hqt.planBalance;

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
import com.renvinix.hqt.planBalance.adapter.BalancePlansAdapter;
import com.renvinix.hqt.planBalance.bean.PlanBalanceInfo;
import com.renvinix.hqt.planBalance.request.GetPlanBalancesRequest;
import com.renvinix.mfbh.amcActivity.R;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ManagerPlanBalanceFragment extends Fragment {
 
	/**
	 * Replaced on each successful fetch. The item click reads it by position, which matches the
	 * adapter built from the same list.
	 */
	private List<PlanBalanceInfo> infos;
	/**
	 * Kept so that doSuccess, which runs after onCreateView, can find the list view.
	 */
	private View view;

	private FragmentListeners fragmentListeners;

	private void getPlanBalanceInfo() {

		new GetPlanBalancesRequest(getActivity()) {

			@Override
			protected void doFailed(BaseBean<List<PlanBalanceInfo>> response) {
				((BaseActivity) getActivity()).showHintDialog(response.getMsg());

			}

			@Override
			protected void doSuccess(BaseBean<List<PlanBalanceInfo>> response) {
				infos = response.getData();
				
				BalancePlansAdapter adapter = new BalancePlansAdapter(getActivity(),
						infos);
				ListView listView = (ListView) view
						.findViewById(R.id.list_play_balance);

				listView.setAdapter(adapter);

			}

		}.execute(new BasicNameValuePair("tradeAccountNo",new HqtPreferences().getTradeAccountNo()));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		// Uses the host saved in onAttach, which always runs before this callback.
		fragmentListeners.setTitle(getString(R.string.manager_title));

	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
		// The host activity has to implement FragmentListeners, or this cast throws
		// ClassCastException.
		fragmentListeners = (FragmentListeners) activity;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		 view = inflater.inflate(R.layout.plan_balance_manager,
					null);

		ListView listView = (ListView) view
				.findViewById(R.id.list_play_balance);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable(MainPlanBalanceActivity.PLAN_BALANCE_INFO, infos.get(position));
				intent.putExtras(bundle);
				intent.setClass(getActivity(),ManagerPlanBalanceDetailActivity.class);
				startActivity(intent);
			}
		});

		return view;

	}

	@Override
	public void onResume() {

		super.onResume();
		// Refetches on every resume, not just the first.
		getPlanBalanceInfo();

	}

}
