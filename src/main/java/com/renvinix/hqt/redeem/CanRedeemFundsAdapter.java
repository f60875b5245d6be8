/*
 * Binds a CanRedeemFunds result to a ListView, with one row per RedeemFund showing its channel
 * name, balance and payable profit. Rows are recycled through a ViewHolder kept in each view's
 * tag. Each row's button does one of two things. If the fund can be redeemed, it opens
 * RedeemApplyActivity with that fund serialized under "redeemFund". Otherwise it shows a hint
 * through the hosting BaseActivity.
 */
package com.renvinix.hqt.redeem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.redeem.bean.CanRedeemFunds;
import com.renvinix.hqt.redeem.bean.RedeemFund;
import com.renvinix.mfbh.amcActivity.R;

public class CanRedeemFundsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private CanRedeemFunds canRedeemFunds;

	public CanRedeemFundsAdapter(Context context, CanRedeemFunds canRedeemFunds) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// A null result is replaced by an empty CanRedeemFunds, so later calls to getFund() have
		// an object to run on instead of a null reference.
		if(canRedeemFunds!=null){
			this.canRedeemFunds = canRedeemFunds;
		}else{
			this.canRedeemFunds = new CanRedeemFunds();
		}
	}

	@Override
	public int getCount() {
		// A null fund list counts as zero rows, so getItem and getView are only reached with
		// indices inside a non-null list.
		return canRedeemFunds.getFund() == null ? 0 : canRedeemFunds.getFund().size();
	}

	@Override
	public Object getItem(int position) {
		return canRedeemFunds.getFund().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflation and view lookup happen only for a new row. A recycled row gets its holder back
		// from the tag set just below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.main_check_cash_item, null);
			holder = new ViewHolder();
			holder.tv_channel = (TextView) convertView.findViewById(R.id.tv_channel);
			holder.tv_capital = (TextView) convertView.findViewById(R.id.tv_capital);
			holder.tv_interest = (TextView) convertView.findViewById(R.id.tv_interest);
			holder.btn_check_cash = (Button) convertView.findViewById(R.id.check_cash);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final RedeemFund redeemFund = canRedeemFunds.getFund().get(position);
		holder.tv_channel.setText(redeemFund.getTrustChannelName());
		holder.tv_capital.setText(redeemFund.getBalanceDisplay());
		holder.tv_interest.setText(redeemFund.getPayableProfit());

		// The listener is set again on every bind, replacing the one for whichever fund the
		// recycled row showed before.
		holder.btn_check_cash.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The else branch casts the context to BaseActivity, so the adapter must be built
				// with a BaseActivity, as RedeemActivity does by passing itself.
				if(redeemFund.isCanRedeem()) {
					Intent it = new Intent(context, RedeemApplyActivity.class);
					Bundle bd = new Bundle();
					bd.putSerializable("redeemFund", redeemFund);
					it.putExtras(bd);
					context.startActivity(it);
				}else {
					((BaseActivity)context).showHintDialog(
							R.string.no_open_tread);
				}
			}
		});

		return convertView;
	}

	class ViewHolder {
		private TextView tv_channel;
		private TextView tv_capital;
		private TextView tv_interest;
		private Button btn_check_cash;
	}
}
