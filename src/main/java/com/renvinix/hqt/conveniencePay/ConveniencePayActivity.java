/*
 * Hosts the bill payment flow in one screen, switching fragments in one container from two radio
 * tabs. The start intent chooses the first screen. The query flag opens the query tab, and "bound"
 * opens the pay tab. Otherwise the bind fragment is shown with both tabs disabled. The check
 * listener is the only place that swaps tab content, so selecting a tab programmatically also
 * replaces the fragment.
 */
package com.renvinix.hqt.conveniencePay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.FragmentListeners;
import com.renvinix.hqt.conveniencePay.payment.BindMobileFragment;
import com.renvinix.hqt.conveniencePay.payment.PaymentFragment;
import com.renvinix.hqt.conveniencePay.query.ConvenienceBillListFragment;
import com.renvinix.mfbh.amcActivity.R;

/**
 * Two tabs, pay and query, in one container. A mobile that is not bound yet shows the bind step
 * first, with both tabs disabled until binding succeeds.
 */
public class ConveniencePayActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, FragmentListeners {
	/**
	 * Intent extra. When true, the query tab is selected both at start and on a new intent.
	 */
	public static final String IS_SWITCH_TO_QUERY_ACTIVITY = "isSwitchToQueryActivity";
	/**
	 * Public, so code outside the activity can reach the tabs, including their enabled state.
	 */
	public RadioButton payRadioButton;
	public RadioButton queryRadioButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSubContentView(R.layout.convenience_pay_main);
		setLeftButtonHome();
		hideBottomBar();
		((RadioGroup) findViewById(R.id.convenience_group)).setOnCheckedChangeListener(this);
		payRadioButton = (RadioButton) findViewById(R.id.convenience_pay);
		queryRadioButton = (RadioButton) findViewById(R.id.convenience_query);
		// The query flag wins over "bound" when both are set.
		if (getIntent().getBooleanExtra(IS_SWITCH_TO_QUERY_ACTIVITY, false)) {
			queryRadioButton.setChecked(true);
		} else if (getIntent().getBooleanExtra("bound", false)) {
			payRadioButton.setChecked(true);
		} else {
			payRadioButton.setEnabled(false);
			queryRadioButton.setEnabled(false);
			// Without a checked tab no listener runs, so the bind fragment is placed directly.
			showContent(new BindMobileFragment());
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// If the query tab is already checked, setChecked changes nothing, no callback fires, and
		// the current content stays.
		if (intent.getBooleanExtra(IS_SWITCH_TO_QUERY_ACTIVITY, false)) {
			queryRadioButton.setChecked(true);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any tab change resets the left button from the back arrow to home.
		setLeftButtonHome();
		switch (checkedId) {
		case R.id.convenience_pay:
			// A new fragment on every switch, so the earlier tab's state is not kept.
			showContent(new PaymentFragment());
			break;
		case R.id.convenience_query:
			showContent(new ConvenienceBillListFragment());
			break;
		}
	}

	private void showContent(Fragment fragment) {
		// Allows the swap even after the state has been saved, accepting that the change may be
		// lost if the activity is recreated.
		getSupportFragmentManager().beginTransaction().replace(R.id.convenience_content, fragment)
				.commitAllowingStateLoss();
	}

	@Override
	public void setTitle(String titleString) {
		// Sends titles set through this interface to the title bar text.
		setTitleText(titleString);
	}

	/**
	 * The bill selection step shows a back button that returns to the query form.
	 */
	public void setTopLeftBack() {
		setLeftButtonBack();
		buttonLeftBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back handler hands the button back to the activity's own click handling, so
				// it runs only once.
				buttonLeftBack.setOnClickListener(ConveniencePayActivity.this);
				setLeftButtonHome();
				showContent(new PaymentFragment());
			}
		});
	}
}
