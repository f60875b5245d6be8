/*
 * Runs the plan-balance screen. A radio group swaps create, manage and query fragments into
 * plan_content, and the server decides which tab opens. canPlan runs on the first onResume and
 * each time a finger lifts off the create button. Its response type picks the result: "1" checks
 * the create tab, "2" moves to the manage tab once and shows a hint on later tries, and "3" or a
 * failed request shows a message that finishes the activity. Checking a button in canPlan fires
 * the group listener, which does the fragment swap, and fragments set the title through setTitle.
 */
package com.renvinix.hqt.planBalance;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.FragmentListeners;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.freamwork.HqtPreferences;
import com.renvinix.hqt.planBalance.bean.CanPlan;
import com.renvinix.hqt.planBalance.request.CanPlanValidateRequest;
import com.renvinix.mfbh.amcActivity.R;

import org.apache.http.message.BasicNameValuePair;

public class MainPlanBalanceActivity extends BaseActivity implements FragmentListeners {
	private RadioGroup radioGroup;
	private FragmentTransaction fragmentTransaction;
	public static final String PLAN_BALANCE_INFO = "planBalanceInfo";
	/**
	 * False until the server first reports type "2". After that, type "2" shows the
	 * plan_balance_exist hint instead of switching tabs again.
	 */
	private boolean showDialog = false;
	/**
	 * Makes onResume run canPlan only on the first resume, so later resumes keep whatever tab is
	 * showing.
	 */
	private boolean isCreate=true;

	private void addListeners() {
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				fragmentTransaction = getSupportFragmentManager().beginTransaction();
				// Re-enabled on every change so that leaving the create tab lets its touch
				// listener work again. Android calls a view's touch listener only while the view
				// is enabled, so a disabled create button ignores taps.
				findViewById(R.id.rb_create).setEnabled(true);
				switch (group.getCheckedRadioButtonId()) {
				case R.id.rb_create:
					fragmentTransaction.replace(R.id.plan_content,
							new AddPlanBalanceFragment());
					findViewById(R.id.rb_create).setEnabled(false);

					break;
				case R.id.rb_manager:
					fragmentTransaction.replace(R.id.plan_content,
							new ManagerPlanBalanceFragment());

					break;

				case R.id.rb_query:
					fragmentTransaction.replace(R.id.plan_content,
							new QueryPlanBalanceFragment());
					break;

				}
				fragmentTransaction.commit();
			}
		});

		// Returning true consumes every touch, so tapping rb_create never checks it directly; only
		// a type "1" reply in canPlan does.
		findViewById(R.id.rb_create).setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					canPlan();
				}
				return true;
			}
		});

	}

	private void canPlan() {
		new CanPlanValidateRequest(this) {

			@Override
			protected void doFailed(BaseBean<CanPlan> response) {
				showHintDialog(response.getMsg(), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Closing the hint after a failed check closes the whole screen.
						finish();

					}
				});

			}

			@Override
			protected void doSuccess(BaseBean<CanPlan> response) {

				CanPlan canPlan = response.getData();
				String type = canPlan.getType();
				// For example, the first reply of "2" silently opens the manage tab and sets
				// showDialog, and a later tap on create then shows the hint. Any type other than
				// "1", "2" or "3" leaves the tabs as they are.
				if ("2".equals(type)) {
					if (showDialog) {
						showHintDialog(R.string.plan_balance_exist);
					} else {
						RadioButton rb = (RadioButton) findViewById(R.id.rb_manager);
						rb.setChecked(true);
						showDialog = true;
					}
				} else if ("1".equals(type)) {
					RadioButton rb = (RadioButton) findViewById(R.id.rb_create);
					// Checking the create button fires onCheckedChanged, which shows
					// AddPlanBalanceFragment and disables the button.
					rb.setChecked(true);
				} else if ("3".equals(type)) {
					showHintDialog(canPlan.getMsg(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
				}

			}
		}.execute(new BasicNameValuePair("tradeAccountNo", new HqtPreferences().getTradeAccountNo()));
	}

	private void setupView() {
		setLeftButtonHome();
		hideBottomBar();
		this.setTitleText(R.string.plan_balance);
		radioGroup = (RadioGroup) findViewById(R.id.rg_plan_balance);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setSubContentView(R.layout.main_plan_fragment);
		setupView();
		addListeners();
	}
	
	@Override
	protected void onResume() {

		super.onResume();
		if(isCreate){
			canPlan();
			isCreate=false;
		}

	}

	@Override
	public void setTitle(String title) {
		
            super.setTitleText(title);
		
	}

}
