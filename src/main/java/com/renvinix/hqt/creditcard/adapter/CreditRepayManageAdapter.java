/*
 * List adapter for managed repayment records. Each row shows a bank name, a short card number and
 * a status, and has two action buttons. A record is either a planned repayment or an immediate
 * one. handleOperatButtonsWithCreditCardInfo uses that type to pick the status text, the button
 * labels and which buttons are enabled, and the click handlers route to the matching
 * OnItemClickListener method. Rows are appended through notifyDataSetChanged. The listener must be
 * set before any row is clicked, and the context must be a CreditCardTabActivity for button
 * clicks.
 */
package com.renvinix.hqt.creditcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.renvinix.hqt.creditcard.activity.CreditCardTabActivity;
import com.renvinix.hqt.creditcard.bean.CreditCardManageRepayInfo;
import com.renvinix.mfbh.amcActivity.R;

import java.util.ArrayList;

public class CreditRepayManageAdapter extends BaseAdapter{
	/**
	 * Used to inflate rows, and cast to CreditCardTabActivity in the button handlers.
	 */
	private Context mContext;
	private ArrayList<CreditCardManageRepayInfo> creditList;
	private OnItemClickListener onItemClickListener;

	public CreditRepayManageAdapter(Context context) {
		mContext = context;
		creditList = new ArrayList<CreditCardManageRepayInfo>();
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

			// A recycled row carries its ViewHolder as its tag, so the child lookups run once per
			// inflated row.
			if (view == null) {
				view = LayoutInflater.from(mContext).inflate(R.layout.credit_card_manage_item, null);
				viewHolder = new ViewHolder();
				viewHolder.linearBankName = (View) view.findViewById(R.id.linear_bank_name);
				viewHolder.linearAccountNo = (View) view.findViewById(R.id.linear_repay_status);
				viewHolder.textViewBankName = (TextView) view.findViewById(R.id.txt_bank_name);
				viewHolder.textViewAccountNo = (TextView) view.findViewById(R.id.txt_bank_account_no);
				viewHolder.textViewRepayStatus = (TextView) view.findViewById(R.id.txt_repay_status);

				viewHolder.buttonRight = (Button) view.findViewById(R.id.btn_right);
				viewHolder.buttonLeft = (Button) view.findViewById(R.id.btn_left);

				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			// The record is final so the handlers below can capture it. Handlers are set again on
			// every bind, so a recycled row always acts on its current record.
			final CreditCardManageRepayInfo credit = creditList.get(position);
			viewHolder.textViewBankName.setText(credit.getBankName());
			viewHolder.textViewAccountNo.setText(credit.getCreditCardNoSimpleDisplay());	

			handleOperatButtonsWithCreditCardInfo(credit, viewHolder);

			// view 设置监听事件
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A tap on the whole row opens the detail through the listener, which must
					// already be set.
					onItemClickListener.detail(credit);
				}
			});
			
			// right button
			viewHolder.buttonRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// When the activity's subclassClickToFast returns true, the click is dropped
					// before any listener call.
					if(((CreditCardTabActivity) mContext).subclassClickToFast())return;
					// The right button stops a planned repayment and deletes an immediate one,
					// matching the labels set in handleOperatButtonsWithCreditCardInfo.
					if (credit.isPlanRepayment()) {
						onItemClickListener.stop(credit);
					} else {
						onItemClickListener.delete(credit);
					}
					
				}
			});

			// left button
			viewHolder.buttonLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(((CreditCardTabActivity) mContext).subclassClickToFast())return;
					// The left button modifies a planned repayment and repays an immediate one.
					if (credit.isPlanRepayment()) {
						onItemClickListener.modify(credit);
					} else {
						onItemClickListener.repay(credit);
					}
				}
			});
		}
		return view;
	}

	/**
	 * Appends the rows without checking for duplicates. To replace the rows, clear getCreditList()
	 * first.
	 */
	public void notifyDataSetChanged(ArrayList<CreditCardManageRepayInfo> array) {
		creditList.addAll(array);
		super.notifyDataSetChanged();
	}
	
	/**
	 * Returns the backing list itself; changes to it are shown only after the adapter is notified.
	 */
	public ArrayList<CreditCardManageRepayInfo> getCreditList(){
		return creditList;
	}

	static class ViewHolder {
		View linearBankName;
		View linearAccountNo;
		TextView textViewBankName;
		TextView textViewAccountNo;
		TextView textViewRepayStatus;
		Button buttonRight;
		Button buttonLeft;
	}
	
	public interface OnItemClickListener {

		public void delete(CreditCardManageRepayInfo info);

		public void stop(CreditCardManageRepayInfo info);

		public void modify(CreditCardManageRepayInfo info);

		public void repay(CreditCardManageRepayInfo info);
		
		public void detail(CreditCardManageRepayInfo info);

	}

	/**
	 * @Description:还款记录的类型和状态对应不同的按钮
	 * @param info
	 * @param viewHolder
	 */
	private void handleOperatButtonsWithCreditCardInfo(CreditCardManageRepayInfo info, ViewHolder viewHolder) {
		// A planned repayment shows getPayState. The right "终止" (stop) button depends on
		// isCanStopForPlanRepay, and the left "修改" (modify) button depends on
		// isCanModifyForPlanRepay.
		if (info.isPlanRepayment()) { // 定期还款
			viewHolder.textViewRepayStatus.setText(info.getPayState());
			viewHolder.buttonRight.setText("终止");
			viewHolder.buttonLeft.setText("修改");
			// The enabled state is set in both directions because rows are recycled. Otherwise a
			// button disabled for an earlier record would stay disabled.
			if (info.isCanStopForPlanRepay()) {
				viewHolder.buttonRight.setEnabled(true);
			} else {
				viewHolder.buttonRight.setEnabled(false);
			}
			if (info.isCanModifyForPlanRepay()) {
				viewHolder.buttonLeft.setEnabled(true);
			} else {
				viewHolder.buttonLeft.setEnabled(false);
			}
		} else {
			// An immediate repayment shows getRepaymentStatusMessage. "还款" (repay) is always
			// enabled, and "删除" (delete) is enabled only when isCanDeleteForImRepay is true.
			viewHolder.textViewRepayStatus.setText(info.getRepaymentStatusMessage());
			viewHolder.buttonRight.setText("删除");
			viewHolder.buttonLeft.setText("还款");
			viewHolder.buttonLeft.setEnabled(true);
			if (info.isCanDeleteForImRepay()) {
				viewHolder.buttonRight.setEnabled(true);
			} else {
				viewHolder.buttonRight.setEnabled(false);
			}

		}
	}
	
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

}
