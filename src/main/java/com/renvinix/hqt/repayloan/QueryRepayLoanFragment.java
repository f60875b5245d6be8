/*
 * Shows a paged list of repayment records fetched from the backend. onAttach must run first so
 * that onCreateView can set the title through the host activity; onCreateView finds the
 * AutoLoadListView and hooks up the page listener. onActivityCreated builds the backing list and
 * the SimpleAdapter, and onResume empties that list and asks for the first page. Each successful
 * response appends rows through getData and stores the server's total, which the page listener
 * compares with the rows held to decide whether to request more.
 */
package com.renvinix.hqt.repayloan;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.FragmentListeners;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.view.listview.AutoLoadListView;
import com.renvinix.hqt.freamwork.HqtPreferences;
import com.renvinix.hqt.repayloan.bean.RepayLoanRecord;
import com.renvinix.hqt.repayloan.bean.RepayQuery;
import com.renvinix.hqt.repayloan.request.RepayQueryRequest;
import com.renvinix.mfbh.amcActivity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class QueryRepayLoanFragment extends Fragment {

    private FragmentListeners fragmentListeners;
    private AutoLoadListView listRepayQuery;

    private List<Map<String, String>> data;
    private SimpleAdapter adapter;

    /**
     * Sent as the pageSize parameter and also given to the list, so both sides agree on how many
     * rows one page holds.
     */
    private final int PAGE_SIZE = 10;
    /**
     * Total record count from the last successful response; it stays zero until the first response
     * arrives.
     */
    private int recordCount;

    private AutoLoadListView.OnPageLoadListener pageLoadListener = new AutoLoadListView.OnPageLoadListener() {

        @Override
        public boolean canLoadData() {
            return true;
        }

        @Override
        public void onPageChanging(int pageSize, int pageIndex) {
            // Another page is requested only while fewer rows are held than the server reported.
            // With recordCount 25 and pages of 10, loads run at 10 and 20 rows and stop once data
            // holds 25.
            if (recordCount != data.size()) {
                listRepayQuery.setProgressBarVisible(true);
                getQueryInfo();
            }
        }
    };

    /**
     * Turns records into one map per row. The keys must match the from array in onActivityCreated,
     * because SimpleAdapter binds each key to the view id at the same index.
     */
    private List<Map<String, String>> getData(List<RepayLoanRecord> records) {
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        for (RepayLoanRecord record : records) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("paymentBank", record.getBankAccountShowNoDisplay());
            map.put("collectBank", record.getReturnBankAccountShowNoDisplay());
            map.put("repayDate", record.getSettleDateDisplay());
            map.put("amount", record.getAmountDisplay());
            map.put("status", record.getLoanStateName());
            data.add(map);
        }
        return data;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.repay_loan_query, null);
        assert view != null;
        listRepayQuery = (AutoLoadListView) view.findViewById(R.id.list_repay_loan_query);
        // fragmentListeners is set in onAttach, which runs before this method.
        fragmentListeners.setTitle(getString(R.string.query_repay_lona));
        listRepayQuery.setOnPageLoadListener(pageLoadListener);
        listRepayQuery.setPageSize(PAGE_SIZE);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String[] from = { "paymentBank", "collectBank", "repayDate", "amount", "status" };
        // The adapter keeps this same list, so later pages are added to data and followed by
        // notifyDataSetChanged instead of building a new adapter.
        data = new ArrayList<Map<String, String>>();
        adapter = new SimpleAdapter(getActivity(), data, R.layout.repay_loan_query_item, from, new int[] {
                R.id.tv_payment_bank, R.id.tv_collect_bank, R.id.tv_repay_date, R.id.tv_repay_amount,
                R.id.tv_repay_status });
        listRepayQuery.setAdapter(adapter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement FragmentListeners, or this cast throws
        // ClassCastException.
        fragmentListeners = (FragmentListeners) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return reloads from the first page, in place of the rows shown.
        data.clear();
        adapter.notifyDataSetChanged();
        // The index is reset before getQueryInfo reads it, so the request asks for the reset page.
        listRepayQuery.resetCurrentPageIndex();
        getQueryInfo();
    }

    /**
     * 请求后台，查询还款记录
     */
    private void getQueryInfo() {
        RepayQueryRequest request = new RepayQueryRequest(getActivity()) {

            @Override
            protected void doSuccess(BaseBean<RepayQuery> result) {
                // The progress bar is hidden even when the fragment is gone. Rows and the count
                // change only while it is visible, so a response that arrives after leaving the
                // tab is dropped.
                listRepayQuery.setProgressBarVisible(false);//页面进度条隐藏
                if (isVisible()) {
                    // recordCount arrives as a string and must parse as an integer, because
                    // Integer.valueOf throws otherwise.
                    recordCount = Integer.valueOf(result.getData().getRecordCount());
                    data.addAll(getData(result.getData().getRecord()));
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void doFailed(BaseBean<RepayQuery> result) {
                listRepayQuery.setProgressBarVisible(false);
                if (isVisible()) {
                    ((BaseActivity) QueryRepayLoanFragment.this.getActivity()).showHintDialog(result.getMsg());
                }
            }
        };
        HqtPreferences sp = new HqtPreferences();
        String currentPageIndex = String.valueOf(listRepayQuery.getCurrentPageIndex());
        // Only the request for page "1" shows the request's dialog; later pages rely on the list's
        // progress bar, which is shown in onPageChanging.
        request.setShowDialog(TextUtils.equals("1", currentPageIndex));
        // The page index is read from the list at call time, so whatever index the list holds
        // decides which page is fetched.
        request.execute(new BasicNameValuePair("tradeAccountNo", sp.getTradeAccountNo()), new BasicNameValuePair(
                "interval", "3"), new BasicNameValuePair("pageIndex", currentPageIndex), new BasicNameValuePair(
                "pageSize", String.valueOf(PAGE_SIZE)));
    }

}
