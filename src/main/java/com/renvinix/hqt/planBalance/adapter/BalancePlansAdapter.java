/*
 * Lists a user's balance plans and sends each row's buttons to the stop or modify screen. getView
 * fills a recycled row, or builds a new one with a ViewHolder in its tag, from the PlanBalanceInfo
 * at that position. It enables the change and stop buttons from the plan's flags and then re-binds
 * click listeners. On click, the listener puts the plan into a Bundle under "planBalanceInfo",
 * picks the target screen from the button id and starts it.
 */
package com.renvinix.hqt.planBalance.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.renvinix.hqt.planBalance.MainPlanBalanceActivity;
import com.renvinix.hqt.planBalance.ModifyBalanceActivity;
import com.renvinix.hqt.planBalance.StopPlanBalanceActicity;
import com.renvinix.hqt.planBalance.bean.PlanBalanceInfo;
import com.renvinix.mfbh.amcActivity.R;

import java.util.ArrayList;
import java.util.List;

public class BalancePlansAdapter extends BaseAdapter {
	private Context context;
	private List<PlanBalanceInfo> infos;

	public BalancePlansAdapter(Context context, List<PlanBalanceInfo> infos) {
		this.context = context;
		// A null list is swapped for an empty one, so getCount returns 0 and getItem is never
		// reached.
		if (infos != null)
			this.infos = infos;
		else
			this.infos = new ArrayList<>();
	}

	@Override
	public int getCount() {
		return null == infos ? 0 : infos.size();
	}

	@Override
	public PlanBalanceInfo getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.plan_balance_manager_item, null);
			// The same view id is reused for every row, so view ids cannot tell rows apart.
			convertView.setId(1);
			holder = new ViewHolder();
			holder.textViewBankName = (TextView) convertView.findViewById(R.id.tv_bank_name);
			holder.textViewAmount = (TextView) convertView.findViewById(R.id.tv_amount);
			holder.buttonChange = (Button) convertView.findViewById(R.id.btn_change);
			holder.buttonStop = (Button) convertView.findViewById(R.id.btn_stop);
			// Keeping the holder in the tag lets recycled rows skip the findViewById lookups, and
			// addListeners reads the holder back from this tag.
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		PlanBalanceInfo info = getItem(position);
		holder.textViewBankName.setText(info.getTrustChannelName());
		holder.textViewAmount.setText(info.getRemainAmountDisplay());
		// A button is enabled only when its flag is exactly "1"; see PlanBalanceInfo.getCanModify
		// and getCanStop.
		holder.buttonChange.setEnabled(info.getCanModify());
		holder.buttonStop.setEnabled(info.getCanStop());
		// Listeners are rebuilt on every bind because a recycled row still carries the listener
		// for its old position. Without this, a tap would open the wrong plan.
		addListeners(convertView, position);
		return convertView;
	}

	private void addListeners(View convertView, int position) {
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.buttonChange.setOnClickListener(new BtnOnClickListener(position));
		holder.buttonStop.setOnClickListener(new BtnOnClickListener(position));
	}

	class ViewHolder {
		TextView textViewBankName;
		TextView textViewAmount;
		Button buttonChange;
		Button buttonStop;
	}

	/**
	 * Stores the row position, not the plan, so the plan is read from infos only when the user
	 * taps.
	 */
	private class BtnOnClickListener implements View.OnClickListener {
		private int position;

		public BtnOnClickListener(int i) {
			this.position = i;
		}

		@Override
		public void onClick(View view) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The key must match what StopPlanBalanceActicity reads with getSerializableExtra, and
			// PlanBalanceInfo is Serializable so it can be sent this way.
			bundle.putSerializable("planBalanceInfo", infos.get(position));
			intent.putExtras(bundle);
			// The adapter assumes its context is a MainPlanBalanceActivity; any other context
			// fails this cast with a ClassCastException.
			if (!((MainPlanBalanceActivity) context).subclassClickToFast()) {
				switch (view.getId()) {
				case R.id.btn_stop:
					intent.setClass(context, StopPlanBalanceActicity.class);
					break;
				case R.id.btn_change:
					intent.setClass(context, ModifyBalanceActivity.class);
					break;
				default:
					break;
				}
				context.startActivity(intent);
			}
		}
	}

}
