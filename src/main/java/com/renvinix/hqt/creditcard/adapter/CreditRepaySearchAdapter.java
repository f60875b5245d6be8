/*
 * List adapter for repayment query results. Each row shows the credit card's bank name, a masked
 * card number, the record time and the amount. Rows are appended by notifyDataSetChanged as pages
 * arrive, and getItem returns the record that is passed to the detail screen.
 */
package com.renvinix.hqt.creditcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvinix.hqt.creditcard.bean.CreditCardDetailRepayInfo;
import com.renvinix.mfbh.amcActivity.R;

import java.util.ArrayList;

public class CreditRepaySearchAdapter extends BaseAdapter {
	private Context context;
	
	/**
	 * Grows page by page; nothing in this adapter removes rows.
	 */
	private ArrayList<CreditCardDetailRepayInfo> creditList;
	
	public CreditRepaySearchAdapter(Context context) {
		this.context = context;
		creditList = new ArrayList<CreditCardDetailRepayInfo>();
	}
	
	@Override
	public int getCount() {
		return creditList == null ? 0 : creditList.size();
	}

	@Override
	public Object getItem(int position) {
		return creditList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (creditList == null && creditList.size() == 0) {
			view = null;
		} else {
			ViewHolder viewHolder;

			// A recycled row reuses the ViewHolder stored in its tag, so findViewById runs once
			// per inflated row.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.credit_card_search_item, null);
				viewHolder = new ViewHolder();
				viewHolder.textViewBankName = (TextView) view.findViewById(R.id.txt_bank_name);
				viewHolder.textViewAccountNo = (TextView) view.findViewById(R.id.txt_bank_account_no);
				viewHolder.textViewApplyTime = (TextView) view.findViewById(R.id.txt_apply_time);
				viewHolder.textViewRepayMoney = (TextView) view.findViewById(R.id.txt_repay_money);
				
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			final CreditCardDetailRepayInfo credit = creditList.get(position);
			
			viewHolder.textViewBankName.setText(credit.getCreditCardBankName());
			
			// A number longer than four characters shows "****" and its last four digits, so
			// "6222001234" becomes "****1234". A number of four or fewer characters, such as
			// "1234", is shown whole. The number must not be null, since its length is read.
			if (credit.getCreditCardBankAccountNo().length() > 4) {
				viewHolder.textViewAccountNo.setText("****"
						+ credit.getCreditCardBankAccountNo().substring(credit.getCreditCardBankAccountNo().length() - 4, credit.getCreditCardBankAccountNo().length()));
			} else {
				viewHolder.textViewAccountNo.setText(credit.getCreditCardBankAccountNo());
			}
			
			viewHolder.textViewApplyTime.setText(credit.getRecordTime());
			viewHolder.textViewRepayMoney.setText(credit.getAmount());
		}
		return view;
	}

	/**
	 * Appends the page and redraws; the fragment calls this once per accepted page.
	 */
	public void notifyDataSetChanged(ArrayList<CreditCardDetailRepayInfo> array) {
		creditList.addAll(array);
		super.notifyDataSetChanged();
	}
	
	public ArrayList<CreditCardDetailRepayInfo> getCreditList(){
		return creditList;
	}

	static class ViewHolder {
		TextView textViewBankName;
		TextView textViewAccountNo;
		TextView textViewApplyTime;
		TextView textViewRepayMoney;
	}
	
}
