/*
 * Pays one bill from the bill group passed in the fragment arguments under "result". It first
 * shows the group's institution. Choosing a bill opens a picker, then hands every bill to
 * `BillSelectionActivity` and stores the bill that comes back in `onActivityResult`. Choosing a
 * channel picks one of the group's shares. The pay button needs both choices. It then sends a
 * `PayBillRequest`, and on success opens `ConveniencePayResultActivity` with the returned order
 * result.
 */
package com.renvinix.hqt.conveniencePay.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.FragmentListeners;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.view.PickerPopupWindow;
import com.renvinix.hqt.common.view.wheel.OnCompletionListener;
import com.renvinix.hqt.conveniencePay.ConveniencePayActivity;
import com.renvinix.hqt.conveniencePay.bean.BillGroupResult;
import com.renvinix.hqt.conveniencePay.bean.BillResult;
import com.renvinix.hqt.conveniencePay.bean.ShareResult;
import com.renvinix.hqt.conveniencePay.request.PayBillRequest;
import com.renvinix.hqt.freamwork.HqtPreferences;
import com.renvinix.hqt.interBankTransfer.bean.SimpleOrderResult;
import com.renvinix.mfbh.amcActivity.R;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class PaymentSelectionFragment extends Fragment implements
		View.OnClickListener {
	private Button btnBillsToPay, btnPaymentChannel, btnPayForword;
	private Activity parent;
	private String parentActivityTitle;
	private List<ShareResult> shares;
	private List<BillResult> bills;
	private String institution;
	private TextView tvRecipient, tvAvailableMoney, tvWarmTip;
	private BillResult bill;
	private ShareResult share;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.convenience_pay_pre, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
		findViews();
		setViewsListener();
		setActivityTitle();
		// Runs after `findViews`, which sets `tvRecipient`.
		tvRecipient.setText(institution);
		((ConveniencePayActivity) parent).setTopLeftBack();
	}

	private void initData() {
		// The arguments must hold a `BillGroupResult` under "result"; otherwise `initData` fails
		// before any view is set up.
		BillGroupResult billGroup = (BillGroupResult) getArguments()
				.getSerializable("result");
		parent = getActivity();
		parentActivityTitle = getString(R.string.convenience_wgepay);
		institution = billGroup.getInstitution();
		shares = billGroup.getShares();
		bills = billGroup.getBills();
	}

	private void findViews() {
		tvRecipient = (TextView) parent.findViewById(R.id.tv_recipient);
		btnBillsToPay = (Button) parent.findViewById(R.id.btn_bills_to_pay);
		btnPaymentChannel = (Button) parent
				.findViewById(R.id.btn_payment_channel);
		tvAvailableMoney = (TextView) parent
				.findViewById(R.id.tv_available_money);
		btnPayForword = (Button) parent.findViewById(R.id.btn_pay_forward);
		tvWarmTip = (TextView) parent.findViewById(R.id.tv_warm_tip_content);
	}

	private void setViewsListener() {
		btnBillsToPay.setOnClickListener(this);
		btnPaymentChannel.setOnClickListener(this);
		btnPayForword.setOnClickListener(this);
	}

	private void setActivityTitle() {
		try {
			FragmentListeners listener = (FragmentListeners) parent;
			listener.setTitle(parentActivityTitle);
		} catch (ClassCastException e) {
			throw new ClassCastException(parent.toString()
					+ "must implement FragmentListeners");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_bills_to_pay:
			showAllBills();
			break;
		case R.id.btn_payment_channel:
			showAllPaymentChannel();
			break;
		case R.id.btn_pay_forward:
			// Only the pay button goes through the `subclassClickToFast()` guard. The two pickers
			// always open.
			if (!((ConveniencePayActivity) getActivity()).subclassClickToFast()) {
				goForward();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Pays the bill picked in BillSelectionActivity from the picked channel, then shows the result.
	 */
	private void goForward() {
		// The bill is checked before the channel, so with neither chosen only the bill hint
		// appears.
		if (bill == null) {
			((BaseActivity) parent).showHintDialog(R.string.convenience_bills_topay);
		} else if (share == null) {
			((BaseActivity) parent).showHintDialog(R.string.pay_number_selected_please);
		} else {
			new PayBillRequest(parent) {
				@Override
				protected void doSuccess(BaseBean<SimpleOrderResult> result) {
					// The data is passed as the `ORDER_RESULT` extra. The result screen reads it
					// only if it is a `SimpleOrderResult`.
					startActivity(new Intent(parent, ConveniencePayResultActivity.class).putExtra(
							ConveniencePayResultActivity.ORDER_RESULT, result.getData()));
				}

				@Override
				protected void doFailed(BaseBean<SimpleOrderResult> result) {
					((BaseActivity) parent).showHintDialog(result.getMsg());
				}
			}.execute(new BasicNameValuePair("tradeAccountNo", new HqtPreferences().getTradeAccountNo()),
					new BasicNameValuePair("billNo", bill.getBillNo()), new BasicNameValuePair("paymentAccountId",
							share.getPaymentAccountId()), new BasicNameValuePair("trustChannelId", share.getTrustChannelId()));
		}
	}

	/**
	 * The bill picked in BillSelectionActivity.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any `RESULT_OK` is accepted, whatever the request code. Leaving `BillSelectionActivity`
		// without a tap returns a cancelled result, which keeps the earlier bill. The button shows
		// the same `toString()` text as the bill list.
		if (resultCode == Activity.RESULT_OK) {
			bill = (BillResult) data.getSerializableExtra(BillSelectionActivity.BILL);
			btnBillsToPay.setText(bill.toString());
		}
	}

	private void showAllPaymentChannel() {
		PickerPopupWindow.showSinglePicker(parent,
				R.string.convenience_recipient_desc, shares,
				new OnCompletionListener() {
					@Override
					public void onCompleted(int... param) {
						// `param[0]` is the index of the picked entry in `shares`.
						share = shares.get(param[0]);
						btnPaymentChannel.setText(share.getBankAccountShowNoDisplay());
					}
				});
	}

	private void showAllBills() {
		PickerPopupWindow.showSinglePicker(parent,
				R.string.convenience_recipient_desc, bills,
				new OnCompletionListener() {
					@Override
					public void onCompleted(int... param) {
						// The picked index is not read here. Every bill is sent, and the choice is
						// made in `BillSelectionActivity`.
						Intent intent = new Intent(PaymentSelectionFragment.this.parent,BillSelectionActivity.class);
						// The counter makes the keys start at "1". For two bills the keys are "1"
						// and "2", and "ammount" ends as 2, matching the loop in
						// `BillSelectionActivity`.
						int i=0;
						for (BillResult br : bills) {
							i++;
							String sb=String.valueOf(i);
							intent.putExtra(sb, br);
						}
						intent.putExtra("ammount", i);
						// Called on the fragment, so the result comes back to this fragment's
						// `onActivityResult`.
						startActivityForResult(intent, 1);
					}
				});
	}
}
