/*
 * Hosts three repayment tabs in a RadioGroup and swaps the matching fragment into plan_content
 * whenever the checked button changes. onCreate wires the listener before checking the create tab,
 * so that first check already adds CreateRepayLoanFragment. When the activity receives a new
 * intent, repayType picks the query or manager tab. It also implements FragmentListeners so that
 * attached fragments can set the title text.
 */
package com.renvinix.hqt.repayloan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.FragmentListeners;
import com.renvinix.mfbh.amcActivity.R;

public class RepayLoanActivity extends BaseActivity implements FragmentListeners {

    private RadioGroup radioGroup;

    public String repayType;
    private FragmentTransaction fragmentTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSubContentView(R.layout.main_plan_fragment);
        setupView();
        // The listener has to be in place before the create tab is checked below; otherwise that
        // first change would add no fragment.
        addListeners();
        ((RadioButton) findViewById(R.id.rb_create)).setChecked(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A repayType of "1" or "2" selects the query tab, and any other value, null included,
        // selects the manager tab. Checking a button that is already checked fires no change, so
        // the fragment shown stays as it is.
        if (TextUtils.equals("1", repayType) || TextUtils.equals("2", repayType)) {
            ((RadioButton) findViewById(R.id.rb_query)).setChecked(true);
        } else {
            ((RadioButton) findViewById(R.id.rb_manager)).setChecked(true);
        }
        // After one new intent repayType is "3", so a later intent that comes without a fresh
        // value goes to the manager tab.
        repayType = "3";
    }

    private void setupView() {
        setLeftButtonHome();
        hideBottomBar();
        setTitleText(R.string.rapay_loan);
        radioGroup = (RadioGroup) findViewById(R.id.rg_plan_balance);
    }

    private void addListeners() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int id) {
                // A new transaction is begun on every change, because a committed transaction
                // can't be reused.
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_create:
                        fragmentTransaction.replace(R.id.plan_content, new CreateRepayLoanFragment());
                        break;
                    case R.id.rb_query:
                        fragmentTransaction.replace(R.id.plan_content, new QueryRepayLoanFragment());
                        break;
                    case R.id.rb_manager:
                        fragmentTransaction.replace(R.id.plan_content, new ManagerRepayLoanFragment());
                        break;
                }
                // Commits even after the activity's state has been saved; such a change may be
                // lost if the activity is later restored.
                fragmentTransaction.commitAllowingStateLoss();
            }
        });
    }

    @Override
    public void setTitle(String title) {
        super.setTitleText(title);
    }
}
