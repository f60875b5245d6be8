/*
 * Shows the confirmation screen after a card is added and hides the host activity's left button;
 * its single button opens MainActivity.
 */
package com.renvinix.hqt.paymentadd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.renvinix.hqt.main.MainActivity;
import com.renvinix.mfbh.amcActivity.R;

/**
 * 增加银行卡 成功 界面
 */
public class PaymentAddSuccessFragment extends Fragment implements View.OnClickListener {

	private View layout;
	private Button btnSuccess;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This is the only id handled here; clicks from other views are ignored.
		case R.id.btn_payment_add_success:
			startActivity(new Intent(getActivity(), MainActivity.class));
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; the success button is wired to this fragment's onClick.
		layout = inflater.inflate(R.layout.payment_add_success, null);
		btnSuccess = (Button) layout.findViewById(R.id.btn_payment_add_success);
		btnSuccess.setOnClickListener(this);
		((PaymentAddActivity)getActivity()).hideLeftButton();
		return layout;
	}
}
