/*
 * Builds a confirm/cancel alert dialog whose title and message travel in the arguments bundle,
 * with the message shown in an inflated custom layout. Callers create it through newInstance,
 * attach any click listeners, then show it; onCreateDialog reads the listeners at that moment.
 */
package com.renvinix.hqt.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvinix.mfbh.amcActivity.R;

public class AlertDialogFragment extends DialogFragment {
	private Context context;
	private DialogInterface.OnClickListener positiveClickListener;
	private DialogInterface.OnClickListener negativeClickListener;

	public static AlertDialogFragment newInstance(Context context,
			int dialogTitle, String message) {
		AlertDialogFragment fragment = new AlertDialogFragment();
		// Kept in a field rather than in the bundle; onCreateDialog needs it to inflate the
		// message layout.
		fragment.context = context;
		Bundle bundle = new Bundle();
		bundle.putInt("title", dialogTitle);
		bundle.putString("message", message);
		fragment.setArguments(bundle);
		return fragment;
	}

	public static AlertDialogFragment newInstance(Context context,
			String message) {
		// Falls back to the alert_hint string resource as the title.
		return newInstance(context, R.string.alert_hint, message);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		int title = getArguments().getInt("title");
		String message = getArguments().getString("message");

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// A button given a null listener still works and simply dismisses the dialog.
		builder.setTitle(title)
				.setPositiveButton(R.string.confirm, positiveClickListener)
				.setNegativeButton(R.string.cancel, negativeClickListener);

		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_message, null);
		TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
		tv_message.setText(message);
		builder.setView(view);
		return builder.create();
	}

	/**
	 * Must be called before the dialog is created to take effect.
	 */
	public void setNegativeClickListener(DialogInterface.OnClickListener negativeClickListener) {
		this.negativeClickListener = negativeClickListener;
	}

	public void setPositiveClickListener(DialogInterface.OnClickListener positiveClickListener) {
		this.positiveClickListener = positiveClickListener;
	}
}
