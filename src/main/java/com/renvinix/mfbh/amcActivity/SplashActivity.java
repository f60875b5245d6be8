/*
 * Launch screen. onCreate shows the splash layout, starts ShareSDK and copies the share image and
 * app icon from resources to the SD card. When the stored app version differs from the running
 * one, it switches to ScrollSplashActivity. Each onResume clears login info and arms a one-second
 * Timer whose task posts message 1 to mHandler, which then opens MainActivity and finishes.
 * onPause cancels the timer and drops any queued message, so leaving within the second stops the
 * jump.
 */
package com.renvinix.mfbh.amcActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.sharesdk.framework.ShareSDK;

import com.renvinix.hqt.common.util.AccountUtil;
import com.renvinix.hqt.common.util.SDCardUtils;
import com.renvinix.hqt.freamwork.HqtApplication;
import com.renvinix.hqt.freamwork.HqtPreferences;
import com.renvinix.hqt.main.MainActivity;
import com.renvinix.hqt.main.ScrollSplashActivity;
import com.renvinix.hqt.main.bean.UpgradeBean;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity {
    public static final String SHARE_IMAGE_SDCARD_PATH = "/FundApp/images/share_app_image.jpg";
    public static final String SHARE_IMAGE_SDCARD_ICON_PATH = "/FundApp/images/share_app_icon_image.jpg";
    /**
     * TimerTask runs on a background thread, so it only posts message 1 here; this Handler,
     * created on the main thread, starts the activity there.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    startToMainActivity();
                    break;
                default:
                    break;
            }
        }
    };

    private UpgradeBean upgradeBean;
    private HqtPreferences sp;
    private Timer mTimer;

    private void saveShareImageToSDCard() {
        // Each file is written only when missing, so later launches skip the copy.
        if (!SDCardUtils.isExistForFile(SHARE_IMAGE_SDCARD_PATH)) {
            SDCardUtils.writeToSDcard(SHARE_IMAGE_SDCARD_PATH, getResources()
                    .openRawResource(R.drawable.share_app_image));
        }

        if (!SDCardUtils.isExistForFile(SHARE_IMAGE_SDCARD_ICON_PATH)) {
            SDCardUtils.writeToSDcard(SHARE_IMAGE_SDCARD_ICON_PATH, getResources()
                    .openRawResource(R.drawable.ic_launcher));
        }
    }

    private void startToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        ShareSDK.initSDK(this);
        sp = new HqtPreferences();
        saveShareImageToSDCard();

        // On a version mismatch the scroll splash is shown instead, and finish() keeps this screen
        // off the back stack.
        if (!TextUtils.equals(HqtApplication.appVersion, sp.getString("appversion"))) {
            startActivity(new Intent(this, ScrollSplashActivity.class));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AccountUtil.clearLoginInfo();
        // A fresh timer on every resume, so each return here schedules the jump to MainActivity
        // after 1000 ms again; onPause cancels it.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
            }
        }, 1000L);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mTimer.cancel();
        // Removing the message as well covers a timer that already fired but whose message has not
        // yet been handled.
        mHandler.removeMessages(1);
    }
}
