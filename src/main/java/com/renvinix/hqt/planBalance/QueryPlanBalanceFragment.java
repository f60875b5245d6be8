/*
 * Shows the account's deduction history in the query tab. onAttach keeps the host as
 * FragmentListeners and creates the preferences that supply the trade account number. Each
 * onResume runs query, which stores the returned balanceHistory and binds a new
 * ExecuteHistoryAdapter to the list view. Rows show channel, date and amount through cached
 * ViewHolder views, and a tap opens QueryPlanDetailActivity with that PlanHistoryItem under
 * HISTORY.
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
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.FragmentListeners;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.freamwork.HqtPreferences;
import com.renvinix.hqt.planBalance.bean.PlanHistoryBean;
import com.renvinix.hqt.planBalance.bean.PlanHistoryItem;
import com.renvinix.hqt.planBalance.request.PlanHistoryRequest;
import com.renvinix.mfbh.amcActivity.R;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class QueryPlanBalanceFragment extends Fragment {
	
	private ListView listView;
	private View view;
	private FragmentListeners fragmentListeners;
	private List<PlanHistoryItem> executeHistories;
	private HqtPreferences sp;
	
	/**
	 * Caches a row's three text views in the row's tag, so recycled rows skip findViewById.
	 */
	class ViewHolder{
		private TextView channelName;
		private TextView deductionsAmount;
		private TextView deductionsDate;
	
	}
	
	class ExecuteHistoryAdapter extends BaseAdapter{

		/**
		 * One holder field shared by all rows; getView reassigns it on each call before using it.
		 */
		ViewHolder holder;
		@Override
		public int getCount() {
			// A success without a history list shows no rows.
			return executeHistories == null ? 0 : executeHistories.size();
		}

		@Override
		public PlanHistoryItem getItem(int position) {
			return executeHistories.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Uses the position as the row id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.plan_balance_query_item, null);
				holder=new ViewHolder();
				holder.channelName = (TextView) convertView.findViewById(R.id.tv_channel_name);
				holder.deductionsDate= (TextView) convertView.findViewById(R.id.tv_deductions_date);
				holder.deductionsAmount= (TextView) convertView.findViewById(R.id.tv_deductions_amount);
				
				convertView.setTag(holder);
			} else {
				// A recycled row already carries its holder from the inflate branch.
				holder = (ViewHolder) convertView.getTag();
			}
			PlanHistoryItem item=getItem(position);
			holder.channelName.setText(item.getTrustChannelName());
			holder.deductionsDate.setText(item.getTradeDate());
			holder.deductionsAmount.setText(item.getTradeAmount());
			return convertView;
		}
		
	}
	/**
	 * Extra key shared with QueryPlanDetailActivity, which reads the tapped item back with it.
	 */
	public static final String HISTORY="history";
	private void query() {

		new PlanHistoryRequest(getActivity()) {
			
			@Override
			protected void doSuccess(BaseBean<PlanHistoryBean> response) {

				// An empty or missing history shows the no_info hint, and the adapter is still set
				// afterwards, with no rows.
				executeHistories = response.getData().getBalanceHistory();
				if(null==executeHistories||executeHistories.size()==0){
					((BaseActivity)getActivity()).showHintDialog(R.string.no_info);
				}
				ExecuteHistoryAdapter adapter = new ExecuteHistoryAdapter();
				listView.setAdapter(adapter);

			}
			
			@Override
			protected void doFailed(BaseBean<PlanHistoryBean> response) {
				((BaseActivity)getActivity()).showHintDialog(response.getMsg());
				
			}
		}.execute(new BasicNameValuePair("tradeAccountNo", sp.getTradeAccountNo()));
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
		fragmentListeners = (FragmentListeners) activity;
		// sp has to exist before query reads the account number in onResume.
		sp = new HqtPreferences();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 view = inflater.inflate(
				R.layout.plan_balance_query,null);
		listView = (ListView) view.findViewById(R.id.list_execute_history);
		// The title is set here, each time the view is created, through the host saved in
		// onAttach.
		fragmentListeners.setTitle(getString(R.string.query_title));
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				Intent intent = new Intent(getActivity(),QueryPlanDetailActivity.class);
				Bundle bundle = new Bundle();
				// The tapped position indexes executeHistories, the same list the current adapter
				// shows.
				bundle.putSerializable(HISTORY, executeHistories.get(position));

				intent.putExtras(bundle);

				startActivity(intent);
			}
		});

		return view;

	}

	@Override
	public void onResume() {

		super.onResume();
		// Runs on every resume, so returning from the detail screen fetches the history again.
		query();
	}
}
