/*
 * Wraps a ProgressDialog in a DialogFragment, passing its message through the arguments bundle so
 * it is read back when the dialog is created.
 */
package com.renvinix.hqt.common.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class ProgressDialogFragment extends DialogFragment {
	public static ProgressDialogFragment newInstance(String message) {
		ProgressDialogFragment fragment = new ProgressDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("message", message);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String message = getArguments().getString("message");

		// No style or maximum is set, so the dialog keeps ProgressDialog's default spinner.
		ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setMessage(message);

		return dialog;
	}
}
