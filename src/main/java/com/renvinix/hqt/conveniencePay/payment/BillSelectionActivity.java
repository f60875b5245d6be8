/*
 * Lists the bills handed in through the intent in a plain text list and returns the one the user
 * taps to the calling screen. It reuses the shell layout `convenience_pay_main`. It hides that
 * layout's tab group and places a new `ListView` in its content area.
 */
package com.renvinix.hqt.conveniencePay.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.FragmentListeners;
import com.renvinix.hqt.conveniencePay.bean.BillResult;
import com.renvinix.mfbh.amcActivity.R;

import java.util.ArrayList;
import java.util.List;

public class BillSelectionActivity extends BaseActivity implements
		FragmentListeners {
	/** The extra the picked bill goes back under. */
	public static final String BILL = "bill";
	private ListView billList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSubContentView(R.layout.convenience_pay_main);
		
		findViews();
		initActivityWidgets();
		setViewsListener();
		setTitleText(R.string.convenience_wgepay);
	}

	private void findViews() {
		// The tabs of the shell layout are not used here; its content area lists the bills.
		findViewById(R.id.convenience_group).setVisibility(View.GONE);
		billList = new ListView(this);
		((ViewGroup) findViewById(R.id.convenience_content)).addView(billList);
	}

	/**
	 * The bills come as extras "1" to "ammount".
	 */
	private void initActivityWidgets() {
		List<BillResult> bills = new ArrayList<BillResult>();
		// Reads extras keyed "1" up to the "ammount" count, the same keys
		// `PaymentSelectionFragment` writes. With three bills the keys are "1", "2" and "3". A
		// missing count reads as 0, which leaves the list empty.
		for (int i = 1; i <= getIntent().getIntExtra("ammount", 0); i++) {
			bills.add((BillResult) getIntent().getSerializableExtra(String.valueOf(i)));
		}
		// `ArrayAdapter` shows each bill by its `toString()` value.
		billList.setAdapter(new ArrayAdapter<BillResult>(this, android.R.layout.simple_list_item_1, bills));
	}

	private void setViewsListener() {
		billList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Hands the tapped bill back under `BILL` with `RESULT_OK`. The caller receives it
				// in `onActivityResult`.
				setResult(RESULT_OK, new Intent().putExtra(BILL, (BillResult) parent.getItemAtPosition(position)));
				finish();
			}
		});
	}

	/**
	 * Left empty, so title requests that arrive through `FragmentListeners` have no effect here.
	 */
	@Override
	public void setTitle(String title) {
	}
}
