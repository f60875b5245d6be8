/*
 * Builds a single-button hint dialog. The title resource and message go into the arguments bundle,
 * while the context and optional confirm listener are kept in fields. onCreateDialog combines them
 * into an AlertDialog, with the message placed in an inflated custom layout.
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

public class HintDialogFragment extends DialogFragment {
	private Context context;
	private DialogInterface.OnClickListener positiveClickListener;

	public static HintDialogFragment newInstance(Context context,
			int dialogTitle, String message) {
		HintDialogFragment fragment = new HintDialogFragment();
		fragment.context = context;
		Bundle bundle = new Bundle();
		bundle.putInt("title", dialogTitle);
		bundle.putString("message", message);
		fragment.setArguments(bundle);
		return fragment;
	}

	public static HintDialogFragment newInstance(Context context, String message) {
		// Uses alert_hint as the default title.
		return newInstance(context, R.string.alert_hint, message);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		int title = getArguments().getInt("title");
		String message = getArguments().getString("message");

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Has only a confirm button; with no listener set, pressing it simply dismisses the
		// dialog.
		builder.setTitle(title).setPositiveButton(R.string.confirm,
				positiveClickListener);

		// Inflates with the stored context, so newInstance must have received a non-null one.
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_message, null);
		TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
		tv_message.setText(message);
		builder.setView(view);
		return builder.create();
	}

	/**
	 * Takes effect only if called before the dialog is created.
	 */
	public void setPositiveClickListener(DialogInterface.OnClickListener positiveClickListener) {
		this.positiveClickListener = positiveClickListener;
	}
}
