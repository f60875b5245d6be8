/*
 * A screen with two radio tabs that swap a new-transfer fragment and a transfer-query fragment in
 * one frame. Both fragments are created once in onCreate and reused on every tab switch. Checking
 * the first tab in setupViews starts the first display through onCheckedChanged, so the fragments
 * must exist before the views are set up. A reused activity that receives the query flag in a new
 * intent moves to the query tab.
 */
package com.renvinix.hqt.interBankTransfer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.FragmentListeners;
import com.renvinix.hqt.interBankTransfer.add.InterBankTransferNewFragment;
import com.renvinix.hqt.interBankTransfer.query.InterBankTransferQueryFragment;
import com.renvinix.mfbh.amcActivity.R;

public class InterBankTransferTabActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, FragmentListeners {
	public static final String IS_SWITCH_TO_QUERY_ACTIVITY = "isSwitchToQueryActivity";
	private RadioGroup radioGroup;
	private RadioButton newRadioButton;
	private RadioButton queryRadioButton;
	private InterBankTransferNewFragment newFragment;
	private InterBankTransferQueryFragment queryFragment;
	private FragmentTransaction fragmentTransaction;

	private void loadFragments() {
		newFragment = new InterBankTransferNewFragment();
		queryFragment = new InterBankTransferQueryFragment();
	}
	
	private void setupViews() {

		radioGroup = (RadioGroup) findViewById(R.id.group_radio);
		// The listener is registered before the button is checked below, so that check already
		// shows the new-transfer fragment.
		radioGroup.setOnCheckedChangeListener(this);

		newRadioButton = (RadioButton) findViewById(R.id.radio_new_btn);

		queryRadioButton = (RadioButton) findViewById(R.id.radio_query_btn);

		newRadioButton.setChecked(true);
	}

	@Override
	public void setTitle(String titleString) {
		super.setTitleText(titleString);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		fragmentTransaction = getSupportFragmentManager().beginTransaction();

		// An id matching neither case commits an empty transaction and changes nothing.
		switch (checkedId) {
		case R.id.radio_new_btn:
			fragmentTransaction.replace(R.id.frameLayout_inter_bank_transfer,
					newFragment);
			break;
		case R.id.radio_query_btn:
			fragmentTransaction.replace(R.id.frameLayout_inter_bank_transfer,
					queryFragment);
			break;
		}

		// commitAllowingStateLoss lets the switch happen even after the activity state has been
		// saved, such as from onNewIntent. The change can then be lost if the activity is
		// restored.
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSubContentView(R.layout.inter_bank_transfer_tab);
		setLeftButtonHome();
		hideBottomBar();
		setTitleText(R.string.inter_bank_transfer_title);
		loadFragments();
		setupViews();
		
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Without the extra the flag is false and the tab stays as it is. Checking a button that
		// is already checked does not fire onCheckedChanged again.
		if (intent.getBooleanExtra(IS_SWITCH_TO_QUERY_ACTIVITY, false)) {
			queryRadioButton.setChecked(true);
		}
	}
	
	
}
