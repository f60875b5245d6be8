/*
 * Shows an alert that offers to call the number from the phone_number string resource. The two
 * factories differ only in the positive button label stored in the arguments ("拨打" or "电话帮助").
 * Pressing that button opens the dialer through callRenviNixPhone, and cancel just dismisses.
 */
package com.renvinix.hqt.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.renvinix.mfbh.amcActivity.R;

public class CallPhoneDialogFragment extends DialogFragment {
	public static CallPhoneDialogFragment newCallPhoneInstance(String message) {
		CallPhoneDialogFragment fragment = new CallPhoneDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("message", message);
		bundle.putString("positiveButton", "拨打");
		fragment.setArguments(bundle);
		return fragment;
	}

	public static CallPhoneDialogFragment newPhoneHelpInstance(String message) {
		CallPhoneDialogFragment fragment = new CallPhoneDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("message", message);
		bundle.putString("positiveButton", "电话帮助");
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Builds a tel: URI, so a number 123 becomes "tel:123", and starts an ACTION_VIEW intent,
	 * which opens the dialer rather than placing the call.
	 */
	public void callRenviNixPhone() {
		String phoneNumber = getString(R.string.phone_number);
		Uri uri = Uri.parse("tel:" + phoneNumber);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String message = getArguments().getString("message");
		String positiveButton = getArguments().getString("positiveButton");

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Uses plain setMessage text instead of inflating a custom message layout.
		builder.setTitle(R.string.alert_hint).setMessage(message)
				.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callRenviNixPhone();
					}
				}).setNegativeButton(R.string.cancel, null);
		return builder.create();
	}
}
