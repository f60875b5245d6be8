/*
 * Builds system-alert dialogs from the application context and coordinates two of them, a notice
 * and an update/warning dialog, through the static fields. Each is held back while the other is
 * stored. When one is dismissed, its listener clears its field and shows the other if that one is
 * waiting.
 */
package com.renvinix.hqt.common.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvinix.hqt.freamwork.HqtApplication;
import com.renvinix.mfbh.amcActivity.R;

/**
 * 对话框工具类
 */
public class DialogUtils {

	/**
	 * Each field is non-null while its dialog is pending or shown, and is reset by that dialog's
	 * dismiss listener.
	 */
	public static AlertDialog mUpdateDialog = null; // 更新对话框 
	public static AlertDialog mNoticeDialog = null; // 公告对话框
	/**
	 * 创建双按钮Dialog
	 * @param mTitleResId  标题id
	 * @param mMessage    对话框内容
	 * @param mPositiveResId int 肯定按钮id
	 * @param mNegativeResId 否定按钮id
	 * @param mPositiveListener 肯定按钮事件
	 * @param mNegativeListener 否定按钮事件
	 * @return
	 */
	private static AlertDialog createAlertDialog(int mTitleResId,
			String mMessage, int mPositiveResId, int mNegativeResId,
			DialogInterface.OnClickListener mPositiveListener,
			DialogInterface.OnClickListener mNegativeListener) {

		// The application context has no activity window, which is why the window type is set to
		// TYPE_SYSTEM_ALERT below; Android allows that type only with the system-alert-window
		// permission.
		Context context = HqtApplication.getInstance();

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getString(mTitleResId));

		LayoutInflater inflater =LayoutInflater.from(context);
		View dialogLayout = inflater.inflate(R.layout.dialog_message, null);
		TextView tvInfo = (TextView) dialogLayout.findViewById(R.id.tv_message);
		tvInfo.setText(mMessage);
		builder.setView(dialogLayout);
		builder.setPositiveButton(mPositiveResId, mPositiveListener);
		builder.setNegativeButton(mNegativeResId, mNegativeListener);
		// Back key and outside touches do not close it; only the buttons do, which fires the
		// dismiss listeners.
		builder.setCancelable(false);
		AlertDialog dialog = builder.create();

		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		return dialog;
	}
	
	/**
	 * 显示消息提示Dialog
	 */
	public static AlertDialog showNotificationDialog(String mMessage,
			DialogInterface.OnClickListener listener) {
		// Both buttons share one listener, which tells them apart by its which argument.
		AlertDialog dialog = createAlertDialog(R.string.notification, mMessage,
				R.string.i_know, R.string.view_detail, listener, listener);
		// Runs when either button dismisses the notice, freeing its slot for the update dialog.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				mNoticeDialog = null;
				if (mUpdateDialog != null) {
					mUpdateDialog.show();
				}
			}
		});
		// Only one notice is kept: a previous one is closed before the new one takes the field.
		if (mNoticeDialog != null) {
			mNoticeDialog.dismiss();
		}
		mNoticeDialog = dialog;
		// While an update dialog is stored, the notice waits and is shown from the update dialog's
		// dismiss listener.
		if (mUpdateDialog == null) {
			mNoticeDialog.show();
		}
		return mNoticeDialog;
	}
	/**
	 * 显示警告提示窗Dialog
	 */
	public static AlertDialog showWindowDialog(String mMessage,
			DialogInterface.OnClickListener confirm,
			DialogInterface.OnClickListener cancel) {
		AlertDialog dialog = createAlertDialog(R.string.alert_hint, mMessage,
				R.string.confirm, R.string.cancel, confirm, cancel);

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				mUpdateDialog = null;
				if (mNoticeDialog != null) {
					mNoticeDialog.show();
				}
			}
		});
		mUpdateDialog = dialog;
		// Waits while a notice is stored and is shown from the notice's dismiss listener.
		if (mNoticeDialog == null) {
			mUpdateDialog.show();
		}
		return dialog;
	}	
	
}
