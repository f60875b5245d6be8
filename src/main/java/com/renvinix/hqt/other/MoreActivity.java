/*
 * More-functions screen where one click handler, registered in addListeners, sends each tap to a
 * local web page, the about page, feedback, a share-platform dialog, the notification fetch, or
 * login or logout. onResume runs refreshView each time the screen returns, so the login button's
 * text and tag and the login-info panel follow the stored isLogin flag. The click handler later
 * reads that tag to choose between login and logout.
 */
package com.renvinix.hqt.other;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.TreatyWebviewActivity;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.util.AccountUtil;
import com.renvinix.hqt.common.util.LogUtils;
import com.renvinix.hqt.freamwork.HqtApplication;
import com.renvinix.hqt.login.bean.TradeAccountBean;
import com.renvinix.hqt.other.bean.NotificationBean;
import com.renvinix.hqt.other.request.NotificationRequest;
import com.renvinix.hqt.other.share.ShareHelper;
import com.renvinix.mfbh.amcActivity.R;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用更多 关于应用，帮助中心 意见反馈
 * 
 * 
 */
public class MoreActivity extends BaseActivity {
    /**
     * Tag values that refreshView stores on the login/exit button and onClick compares against.
     */
    private static final int LOGIN = 0;
    private static final int LOG_OFF = 1;
    private LinearLayout layoutLoginInfo;
    private Button buttonLoginOrExit;
    /**
     * Set in showChosePlatformDialog; the platform buttons that dismiss it exist only inside that
     * dialog.
     */
    private AlertDialog shareDialog;
    
    /**
     * The activity itself is the listener for every view here, and onClick tells them apart by id.
     */
    private void addListeners() {
        findViewById(R.id.rlt_pay_away).setOnClickListener(this);
        findViewById(R.id.rlt_internet_help).setOnClickListener(this);
        findViewById(R.id.rlt_about_us).setOnClickListener(this);
        findViewById(R.id.rlt_suggestion_feed_back).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_important_notice).setOnClickListener(this);
        buttonLoginOrExit.setOnClickListener(this);

    }
    
    /**
     * Requests the notice with details and shows it in a web view. On failure a fixed no-notice
     * message is shown instead, so the tap always opens a page.
     */
    private void loadNotification() {
        new NotificationRequest(this) {
            
            @Override
            protected void doSuccess(BaseBean<NotificationBean> result) {
                // The details string of the returned data becomes the page content.
                BaseActivity.loadDataInWebView(MoreActivity.this, R.string.notification, result.getData().getDetails());
            }
            
            @Override
            protected void doFailed(BaseBean<NotificationBean> result) {
                BaseActivity.loadDataInWebView(MoreActivity.this, R.string.notification, MoreActivity.this.getString(R.string.no_notification_message));
            }
        }.execute(new BasicNameValuePair("isShowDetailsMsg", "1"));
    }
   
    
    private void refreshView() {
        // A missing isLogin entry counts as logged out.
        if (!sp.getBoolean("isLogin", false)) {
            buttonLoginOrExit.setText(R.string.confirm_login);
            buttonLoginOrExit.setTag(LOGIN);
            layoutLoginInfo.setVisibility(View.GONE);
        } else {
            buttonLoginOrExit.setText(R.string.login_off);
            buttonLoginOrExit.setTag(LOG_OFF);
            layoutLoginInfo.setVisibility(View.VISIBLE);
            TradeAccountBean accountBean = HqtApplication.getAccount();
            // With no account held, the panel is still shown but its two texts keep their previous
            // content.
            if (accountBean != null) {
                String loginTimes = getString(R.string.login_times,
                		accountBean.getLoginTimes());
                String lastLoginTime = getString(R.string.last_login_time,
                        accountBean.getLoginLastTimeDisplay());
                ((TextView) findViewById(R.id.tv_login_times)).setText(loginTimes);
                ((TextView) findViewById(R.id.tv_last_logintime)).setText(lastLoginTime);
            }
        }
    }
    
    /**
     * 
     * @Description: 显示关于我们页面
     */
    private void showAboutUs(Intent intent) {
        // Collects version, app name, start date, phone number and platform for the about page,
        // which receives them as the json extra.
        JSONObject version = new JSONObject();
		try {
			version.put("version", HqtApplication.appVersion);
			version.put("name", getString(R.string.about_title_app_name));
			version.put("startDate", getString(R.string.about_title_date));
			version.put("tel", getString(R.string.phone_number));
			version.put("system", "Android");
		} catch (JSONException e) {
			// A JSON error is only logged; the page still opens with whatever fields were put
			// before the error.
			e.printStackTrace();
		}
        intent.setClass(this, TreatyWebviewActivity.class);
        intent.putExtra("title", "关于我们");
        intent.putExtra("path", "file:///android_asset/html/webview/other/about.html");
        intent.putExtra("json", version.toString());
        startActivity(intent);
    }
   
    /**
     * Shared by all three platform buttons: it closes the chooser, then opens ShareEditActivity
     * with the chosen platform code.
     */
    private View.OnClickListener shareButtonClickListener = new View.OnClickListener()
    {
		@Override
		public void onClick(View v) 
		{
			if(shareDialog.isShowing())
			{
				shareDialog.dismiss();
			}
			Intent intent = new Intent();
			intent.setClass(MoreActivity.this, ShareEditActivity.class);
			switch (v.getId())
			{
			case R.id.btn_sina_weibo:
				intent.putExtra(ShareEditActivity.SHARE_PLATFORM, ShareHelper.PLATFORM_SINAWEIBO);
				break;
			case R.id.btn_tencent_weibo:
				intent.putExtra(ShareEditActivity.SHARE_PLATFORM, ShareHelper.PLATFORM_TENCENTWEIBO);
				break;
			case R.id.btn_weixin_friends:
				intent.putExtra(ShareEditActivity.SHARE_PLATFORM, ShareHelper.PLATFORM_WEIXIN_FIRENDS);
				break;
			// Any other id falls back to the Sina Weibo code.
			default:
				intent.putExtra(ShareEditActivity.SHARE_PLATFORM, ShareHelper.PLATFORM_SINAWEIBO);
				break;
			}
			startActivity(intent);
		} 	
    };
    
    private void showChosePlatformDialog()
    {
    	 // Inflated without a parent; this view becomes the dialog body that holds the three
    	 // platform buttons.
    	 LayoutInflater inflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         View view=inflater.inflate(R.layout.share_chose_dialog, null);
         
         Button sinaButton = (Button)view.findViewById(R.id.btn_sina_weibo);
         Button tencentButton = (Button)view.findViewById(R.id.btn_tencent_weibo);
         Button weixinButton = (Button)view.findViewById(R.id.btn_weixin_friends);
         sinaButton.setOnClickListener(shareButtonClickListener);
         tencentButton.setOnClickListener(shareButtonClickListener);
         weixinButton.setOnClickListener(shareButtonClickListener);
         // 分享平台选择框
         shareDialog = new AlertDialog.Builder(this)
                 .setTitle(null)
                 .setView(view)
                 .setPositiveButton(R.string.cancel, null).show();
    }
    
    /**
     * @Description: 处理各项点击
     */
    @Override
    public void onClick(View v) {
        // super.onClick runs before this switch for every clicked view.
        super.onClick(v);
        // One intent is built per tap, but only the cases that start an activity use it.
        Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.rlt_pay_away:
            openTreatyWebView(R.string.other_transtion_payment, "file:///android_asset/html/webview/other/payType.html");
            break;

        case R.id.rlt_internet_help:
            openTreatyWebView(R.string.internet_help,
                    "file:///android_asset/html/webview/other/netHelp.html");
            break;

        case R.id.rlt_about_us:
            showAboutUs(intent);
            break;
            
        case R.id.rlt_suggestion_feed_back:
            intent.setClass(this, FeedbackActivity.class);
            startActivity(intent);
            break;
            
        case R.id.btn_share:
        	showChosePlatformDialog();
        	break;

        case R.id.btn_important_notice:
            loadNotification();
            break;

        case R.id.btn_login_or_exit:
            try {
                // refreshView stores the tag as an Integer, so its text is "0" or "1". A
                // non-numeric tag is caught and logged, and the tap then does nothing.
                int operationType = Integer.valueOf(v.getTag().toString());
                if (operationType == LOG_OFF) {
                	AccountUtil.logout(this);
                } else if (operationType == LOGIN) {
                    AccountUtil.login(this);
                }
            } catch (NumberFormatException e) {
            	LogUtils.error(e);
                e.printStackTrace();
            }
            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSubContentView(R.layout.main_other_function);
        setTitleText(R.string.other_function);
        setLeftButtonHome();
        layoutLoginInfo = (LinearLayout) findViewById(R.id.layout_login_info);
        // The button must be found before addListeners, which registers it.
        buttonLoginOrExit = (Button) findViewById(R.id.btn_login_or_exit);
        addListeners();
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	// Runs on every return, so a login or logout finished elsewhere shows up here.
    	refreshView();
    }
}
