/*
 * Hosts four credit-card fragments in one container and switches among them through a radio group:
 * checking a button replaces the container's content with the matching fragment. onCreate finds
 * the views and builds the fragments before checking the immediate-repay button, because that
 * check fires onCheckedChanged, which uses both. onNewIntent reads boolean extras to pick a tab
 * and pushes state into the chosen fragment, such as a refresh flag or modify data. The activity
 * also receives FragmentListeners calls so fragments can set the header title.
 */
package com.renvinix.hqt.creditcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.FragmentListeners;
import com.renvinix.hqt.creditcard.activity.immediate.CreditCardImRepayApplyFragment;
import com.renvinix.hqt.creditcard.activity.manage.CreditCardManageFragment;
import com.renvinix.hqt.creditcard.activity.plan.add.CreditCardPlanRepayApplyFragment;
import com.renvinix.hqt.creditcard.activity.query.CreditCardSearchFragment;
import com.renvinix.hqt.creditcard.bean.CreditCardManageRepayInfo;
import com.renvinix.mfbh.amcActivity.R;

import java.io.Serializable;

/**
 * 信用卡功能的容器ACTIVITY
 * 负责信用卡功能模块的整体外部结构和多FRAGMENT的切换控制
 */
public class CreditCardTabActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, FragmentListeners {
    /**
     * Extra keys read by onNewIntent, tested in the order manager, plan repay, immediate repay;
     * the first true flag decides the tab and later flags are ignored.
     */
    public static final String IS_SWITCH_TO_MANAGER = "isSwitchToManager";
    public static final String IS_SWITCH_TO_IM_REPAY = "isSwitchToImRepay";
    public static final String IS_SHOULD_REFRESH_MANAGER_DATAS = "isShouldRefreshManagerDatas";
    public static final String IS_SWITCH_TO_PLAN_REPAY = "isSwitchToPlanRepay";
    public static final String CREDIT_CARD_MANAGER_REPAY_INFO = "creditCardManagerRepayInfo";

    private RadioGroup radioGroup;
    private RadioButton radioImmediate;
    private RadioButton radioPlan;
    private RadioButton radioManage;
    private RadioButton radionSearch;
    
    private FragmentTransaction fragmentTransaction;
    
    /**
     * Each fragment is created once in loadFragments and reused on every tab switch, so flags set
     * on an instance (modify state, refresh) stay until overwritten.
     */
    private CreditCardImRepayApplyFragment imRepayApplyFragment;
    private CreditCardPlanRepayApplyFragment planRepayApplyFragment;
    private CreditCardManageFragment manageFragment;
    private CreditCardSearchFragment searchFragment;
    
    /**
     * 加载各FRAGMENT数据
     */
    private void loadFragments() {
        imRepayApplyFragment = new CreditCardImRepayApplyFragment();
        planRepayApplyFragment = new CreditCardPlanRepayApplyFragment();
        manageFragment = new CreditCardManageFragment();
        searchFragment = new CreditCardSearchFragment();
    }
    /* (non-Javadoc)
     * @see android.widget.RadioGroup.OnCheckedChangeListener#onCheckedChanged(android.widget.RadioGroup, int)
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A new transaction is begun on every check change; an unknown id falls to default and
        // commits an empty transaction.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (checkedId) {
            case R.id.radio_credit_immediate_repayment:
                //即时还款申请，默认为非修改状态
                imRepayApplyFragment.setImRepayModifyState(false);
                fragmentTransaction.replace(R.id.fragment_credit_card, imRepayApplyFragment);
                break;
            case R.id.radio_credit_plan_repayment:
                //定期转账申请
                fragmentTransaction.replace(R.id.fragment_credit_card, planRepayApplyFragment);
                break;
            case R.id.radio_credit_manager:
                //管理
                fragmentTransaction.replace(R.id.fragment_credit_card, manageFragment);
                break;
            case R.id.radio_credit_search:
                //查询
                fragmentTransaction.replace(R.id.fragment_credit_card, searchFragment);
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity has saved its
        // state, for example when triggered from onNewIntent, at the cost that the change may be
        // lost if state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }
    /* (non-Javadoc)
     * @see com.renvinix.hqt.common.BaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSubContentView(R.layout.layout_credit_card);
        hideBottomBar();
        setLeftButtonHome();
        setUpViews();
        loadFragments();
        // Checking the button fires onCheckedChanged, which shows the immediate-repay fragment
        // first; this must come after setUpViews and loadFragments or the listener and fragment
        // fields are still null.
        radioImmediate.setChecked(true);
    }
    

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        // An intent with no extras leaves the current tab unchanged.
        if (bundle == null) {
            return;
        }
        //切换至管理页面
        boolean isSwitchToManager = intent.getBooleanExtra(IS_SWITCH_TO_MANAGER, false);
        if (isSwitchToManager) {
            boolean isShouldRefreshManagerDatas = intent.getBooleanExtra(IS_SHOULD_REFRESH_MANAGER_DATAS, false);
            // The refresh flag is placed on the fragment before the tab switch, so it is already
            // set when the manage fragment builds its view.
            manageFragment.setShouldRefreshData(isShouldRefreshManagerDatas);
            radioManage.setChecked(true);
            
            return;
        }
        
        //切换至定期还款页面
        boolean isSwitchToPlanRepay = intent.getBooleanExtra(IS_SWITCH_TO_PLAN_REPAY, false);
        if (isSwitchToPlanRepay) {
            radioPlan.setChecked(true);
            
            return;
        }
        
        //切换至即时还款页面
        boolean isSwitchToImRepay = intent.getBooleanExtra(IS_SWITCH_TO_IM_REPAY, false);
        // Reached only when neither the manager nor the plan flag is true. Modify data is passed
        // only if the immediate flag is true and the extra really is a CreditCardManageRepayInfo;
        // otherwise the fragment keeps the add state that onCheckedChanged set.
        radioImmediate.setChecked(true);
        if (isSwitchToImRepay) {
            //传递即时还款修改所需参数
            Serializable obj = intent.getSerializableExtra(CREDIT_CARD_MANAGER_REPAY_INFO);
            if (obj instanceof CreditCardManageRepayInfo) {
                CreditCardManageRepayInfo creditCardManageRepayInfo = 
                        (CreditCardManageRepayInfo) obj;
                imRepayApplyFragment.insertImRepayModifyInfo(creditCardManageRepayInfo);
                imRepayApplyFragment.setImRepayModifyState(true);
            }
        }
    }
    /* (non-Javadoc)
     * @see com.renvinix.hqt.common.FragmentListeners#setTitle(java.lang.String)
     */
    @Override
    public void setTitle(String title) {
        // Fragments call this through FragmentListeners to change the header text.
        setTitleText(title);
    }
    
    protected void setUpViews() {
        radioGroup = (RadioGroup) findViewById(R.id.group_radio);
        radioImmediate = (RadioButton) findViewById(R.id.radio_credit_immediate_repayment);
        radioPlan = (RadioButton) findViewById(R.id.radio_credit_plan_repayment);
        radioManage = (RadioButton) findViewById(R.id.radio_credit_manager);
        radionSearch = (RadioButton) findViewById(R.id.radio_credit_search);
        
        // Registered only after every button is found, since onCheckedChanged and onCreate rely on
        // these fields.
        radioGroup.setOnCheckedChangeListener(this);
    }
}
