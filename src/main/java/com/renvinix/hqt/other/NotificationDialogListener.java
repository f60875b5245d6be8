/*
 * Click handler for a notification dialog. Any button records the answered notice, and only the
 * negative button also opens the notice details in a web view.
 */
package com.renvinix.hqt.other;

import android.content.Context;
import android.content.DialogInterface;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.freamwork.HqtApplication;
import com.renvinix.hqt.freamwork.HqtPreferences;
import com.renvinix.hqt.other.bean.NotificationBean;
import com.renvinix.mfbh.amcActivity.R;

public class NotificationDialogListener implements DialogInterface.OnClickListener {
    
    private NotificationBean notificationBean;
    private Context context;
    
    public NotificationDialogListener(NotificationBean notificationBean, Context context) {
        this.notificationBean = notificationBean;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The saved value is the app version followed by the notice code, so the same code under a
        // different version gives a different value.
        new HqtPreferences().putStringAndCommit("notificationCode", HqtApplication.appVersion + notificationBean.getCode());
        if (which == DialogInterface.BUTTON_NEGATIVE) {            
            BaseActivity.loadDataInWebView(context, R.string.notification, notificationBean.getDetails());
        }        
    }
}
