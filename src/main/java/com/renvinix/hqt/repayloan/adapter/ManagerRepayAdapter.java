/*
 * Binds ManagerRepayResult items to rows that show payment bank, collect bank and status, each
 * with modify and stop buttons enabled only when the item can be edited. A button click builds an
 * intent that carries the row's result. Modify opens ModifyRepayLoanActivity with it, while stop
 * asks for confirmation and then sends a stop request signed with a mac from getMacWithParams. On
 * success the adapter starts RepayLoanActivity, and on failure it shows the server message. The
 * context must be a BaseActivity, because the dialogs are shown through a cast.
 */
package com.renvinix.hqt.repayloan.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.bean.TradeViewResult;
import com.renvinix.hqt.common.util.MD5Key;
import com.renvinix.hqt.freamwork.HqtPreferences;
import com.renvinix.hqt.repayloan.ModifyRepayLoanActivity;
import com.renvinix.hqt.repayloan.RepayLoanActivity;
import com.renvinix.hqt.repayloan.bean.ManagerRepayResult;
import com.renvinix.hqt.repayloan.request.StopRepaySubmitRequest;
import com.renvinix.mfbh.amcActivity.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ManagerRepayAdapter extends BaseAdapter {

    private List<ManagerRepayResult> results;
    private Context context;

    public ManagerRepayAdapter(Context context, List<ManagerRepayResult> results) {
        this.context = context;
        // A null list is replaced by an empty one here and in refresh, so getCount and getItem
        // always have a list to read.
        if (results != null) {
            this.results = results;
        } else {
            this.results = new ArrayList<ManagerRepayResult>();
        }
    }

    @Override
    public int getCount() {
        return results != null ? results.size() : 0;
    }

    @Override
    public ManagerRepayResult getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A row is inflated only when no recycled view is given. Its child views are found
            // once and cached in a ViewHolder stored as the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.repay_loan_manage_item, null);
            holder = new ViewHolder();
            holder.tvCollectBank = (TextView) convertView.findViewById(R.id.tv_collect_bank);
            holder.tvPaymentBank = (TextView) convertView.findViewById(R.id.tv_payment_bank);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_repay_status);
            holder.btnModify = (Button) convertView.findViewById(R.id.btn_modify);
            holder.btnStop = (Button) convertView.findViewById(R.id.btn_stop);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ManagerRepayResult result = getItem(position);
        holder.tvPaymentBank.setText(result.getBankAccountShowNoDisplay());
        holder.tvCollectBank.setText(result.getReturnBankAccountShowNoDisplay());
        holder.tvStatus.setText(result.getLoanStateName());

        // Both buttons follow the same getCanEdit flag, so a row is either fully actionable or not
        // at all.
        holder.btnModify.setEnabled(result.getCanEdit());
        holder.btnStop.setEnabled(result.getCanEdit());

        // Listeners are set again on every bind, because a recycled row would otherwise keep the
        // position of the item it showed before.
        addListeners(convertView, position);
        return convertView;
    }

    class ViewHolder {
        TextView tvPaymentBank;
        TextView tvCollectBank;
        TextView tvStatus;
        Button btnModify;
        Button btnStop;
    }

    private void addListeners(View view, int position) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.btnModify.setOnClickListener(new BtnOnClickListener(position));
        holder.btnStop.setOnClickListener(new BtnOnClickListener(position));
    }

    /**
     * Builds the text tradeAccountNo=<no>&planId=<id>&time=<time>|<login_time> and returns its
     * MD5Key.md5 digest upper-cased. For example, account A1, plan P9, time 123 and login_time L
     * give the text tradeAccountNo=A1&planId=P9&time=123|L. The caller must pass the same time
     * string that it sends as the time parameter.
     */
    private String getMacWithParams(HqtPreferences sp, String currentTime, int position) {
        String tradeAccountNo = sp.getTradeAccountNo();
        StringBuilder sb = new StringBuilder();
        sb.append("tradeAccountNo").append("=").append(tradeAccountNo).append("&");
        sb.append("planId").append("=").append(getItem(position).getPlanId()).append("&");
        sb.append("time").append("=").append(currentTime).append("|");
        sb.append(sp.getString("login_time", ""));
        return MD5Key.md5(sb.toString(), 32).toUpperCase();

    }

    /**
     * Holds the given list itself rather than a copy, then redraws the list view.
     */
    public void refresh(List<ManagerRepayResult> results) {
        if (results != null) {
            this.results = results;
        } else {
            this.results = new ArrayList<ManagerRepayResult>();
        }
        notifyDataSetChanged();
    }

    private class BtnOnClickListener implements View.OnClickListener {
        /**
         * Position of the row at bind time, used to pick the result that is passed on or stopped.
         */
        private int position;

        public BtnOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // One intent serves both buttons; for stop it is built but never started.
            bundle.putSerializable("managerRepayResult", results.get(position));
            intent.putExtras(bundle);
            switch (v.getId()) {
                case R.id.btn_modify:
                    intent.setClass(context, ModifyRepayLoanActivity.class);
                    context.startActivity(intent);
                    break;
                // Stop needs confirmation first, and stopRepay runs only when the dialog's
                // listener is called.
                case R.id.btn_stop:
                    ((BaseActivity) context).showAlertDialog(R.string.is_stop_repay,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 调用终止还款接口
                                    stopRepay(position);
                                }
                            });
                    break;
            }
        }
    }

    /**
     * 终止还款
     * @param position
     */
    private void stopRepay(int position) {
        StopRepaySubmitRequest request = new StopRepaySubmitRequest(context) {

            @Override
            protected void doSuccess(BaseBean<TradeViewResult> result) {
                // The response body isn't read on success; the user is sent to RepayLoanActivity.
                context.startActivity(new Intent(context, RepayLoanActivity.class));
            }

            @Override
            protected void doFailed(BaseBean<TradeViewResult> result) {
                ((BaseActivity) context).showHintDialog(result.getMsg());
            }
        };
        HqtPreferences sp = new HqtPreferences();
        // Taken once so that the mac and the time parameter carry the identical value.
        String currentTime = String.valueOf(System.currentTimeMillis());

        request.execute(new BasicNameValuePair("tradeAccountNo", sp.getTradeAccountNo()), new BasicNameValuePair(
                "planId", getItem(position).getPlanId()), new BasicNameValuePair("mac", getMacWithParams(sp,
                currentTime, position)), new BasicNameValuePair("time", currentTime));
    }
}
