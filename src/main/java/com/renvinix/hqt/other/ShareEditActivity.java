/*
 * Share screen opened with a platform code. onCreate copies the share images to the SD card, fills
 * the text and preview from the intent, and creates the Handler before initialising ShareSDK. The
 * share button validates the text, shows a progress dialog and sends through ShareSDK, via
 * ShareHelper for the two Weibo targets or directly for WeChat Moments. This activity receives the
 * SDK result callbacks and forwards each one as a message to the Handler, so dialog dismissal and
 * toasts run on the main thread.
 */
package com.renvinix.hqt.other;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.util.LogUtils;
import com.renvinix.hqt.common.util.SDCardUtils;
import com.renvinix.hqt.other.share.ShareHelper;
import com.renvinix.mfbh.amcActivity.R;

import java.io.InputStream;
import java.util.HashMap;

public class ShareEditActivity extends BaseActivity implements PlatformActionListener
{
	public static final String SHARE_PLATFORM = "share_platform";
	private static final int MESSAGE_ERROR = -1;
	private static final int MESSAGE_CANCEL = 0;
	private static final int MESSAGE_SUCCEED = 1;
	/**
	 * Web page link carried by WeChat Moments shares.
	 */
	private static final String HQT_DOWN_LOAD_URL = "http://www.fund.example/portal/app.html";
	//分享平台
	private int currentPlatform = ShareHelper.PLATFORM_WEIXIN_FIRENDS;
	/**
	 * Created in onCreate, before any share can be started from the button.
	 */
	private Handler handler;
	private EditText editTextShareContent;
	private ImageView imageViewShare;
	/**
	 * Progress dialog of the latest share, dismissed by the Handler and in onResume.
	 */
	private ProgressDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setSubContentView(R.layout.share);
		setTitleText(R.string.app_name);
		// The images are written first because both share paths read them by file path, not from
		// resources.
		saveShareImageToSDCard();
		setupViews();
		// handleIntent must follow setupViews, which finds the ImageView that handleIntent sets.
		handleIntent();
		handleMessage();
		ShareSDK.initSDK(this);
	}
	
	private void handleMessage()
	{
		// The no-arg Handler binds to the looper of the thread running onCreate, which is the main
		// thread.
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				// Every result, cancel included, closes the progress dialog before the toast.
				if (dialog != null && dialog.isShowing())
				{
					dialog.dismiss();
				}
				
				switch (msg.what)
				{
				// Only success closes the screen; cancel and error leave the text in place for
				// another try.
				case MESSAGE_SUCCEED:
					
					Toast.makeText(ShareEditActivity.this, R.string.share_succeed, Toast.LENGTH_LONG).show();
					finish();
					break;
				case MESSAGE_CANCEL:
					
					Toast.makeText(ShareEditActivity.this, R.string.share_cancel, Toast.LENGTH_LONG).show();
					break;
				case MESSAGE_ERROR:
				{					
					Object object = msg.obj;
					// The throwable from onError arrives here in msg.obj. Both WeChat client
					// exceptions show the same message, and anything else gets a generic share
					// error.
					if(object instanceof WechatClientNotExistException)
					{
						Toast.makeText(ShareEditActivity.this, R.string.wechat_client_inavailable, Toast.LENGTH_LONG).show();
						break;
					}
					if(object instanceof WechatTimelineNotSupportedException)
					{
						Toast.makeText(ShareEditActivity.this, R.string.wechat_client_inavailable, Toast.LENGTH_LONG).show();
						break;
					}
					
					Toast.makeText(ShareEditActivity.this, R.string.share_error, Toast.LENGTH_LONG).show();
					break;
				}
				}
			}
		};
	}
	
	private void setupViews()
	{
		setRightShareButton();
		editTextShareContent = (EditText)findViewById(R.id.et_share_content);
		Intent intent = getIntent();
		if (intent != null)
		{					
			// Reads the same extra as handleIntent, with the same default of 0. The code is passed
			// to ShareHelper as a string to fill the text box.
			int platform = intent.getIntExtra(SHARE_PLATFORM, 0);
			ShareHelper.getShareContent(editTextShareContent, platform + "");
		}
		imageViewShare = (ImageView)findViewById(R.id.iv_share_pic);
		
	}
	
	private void setRightShareButton() 
	{
		setRightButtonLogo();
		buttonRight.setVisibility(View.VISIBLE);
		buttonRight.setText(R.string.share);
		buttonRight.setTextColor(getResources().getColor(R.color.mfRed));
		buttonRight.setBackgroundResource(R.drawable.white_btn_bg);		
		buttonRight.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(View v) 
			{
				// 验证分享参数
				if(isValidateForParams())
				{
					shareWithPlatform();
				}
			}
        });		
	}
	
	/**
	 * 验证分享参数是否合法
	 * @return Boolean 验证是否成功
	 */
	private boolean isValidateForParams()
	{
		String shareContentText = editTextShareContent.getText().toString();
		// Empty text is refused, and so is text over 500 chars (500 passes, 501 does not); each
		// refusal shows a hint dialog.
		if(TextUtils.isEmpty(shareContentText))
		{
			showHintDialog(R.string.share_content_not_null);
			return false;
		}
		else if(shareContentText.length() > 500)
		{
			showHintDialog(R.string.share_content_enough);
			return false;
		}
		return true;
	}
	
	private void showShare(Platform platform, String platf) 
	{
		// A new helper is created per share, with this activity as action listener so results
		// reach the Handler.
		ShareHelper shareManger = new ShareHelper();
		shareManger.setPlatformActionListener(this);
		shareManger.setTitle(getString(R.string.share));
		String shareContentText = editTextShareContent.getText().toString();
		shareManger.setText(shareContentText);
		// Reads the copy written by saveShareImageToSDCard.
		shareManger.setImagePath(SDCardUtils.totalPath("/FundApp/images/share_app_image.jpg"));
		if (platf != null)
		{
			shareManger.setPlatform(platf);
		}

		// Keys the helper's request map by the platform instance for ShareHelper.share.
		HashMap<Platform, HashMap<String, Object>> map = new HashMap<Platform, HashMap<String, Object>>();
		map.put(platform, shareManger.getReqMap());
		showDialog();
		shareManger.share(map);
	}
	
    private void shareWeiXinFriends()
    {      
    	// WeChat Moments is shared as a web page: the typed text becomes the title, a fixed string
    	// becomes the text, and the icon copy becomes the image.
    	WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
    	sp.shareType = Platform.SHARE_WEBPAGE;
        sp.imagePath = SDCardUtils.totalPath("/FundApp/images/share_app_icon_image.jpg");        
        sp.title = editTextShareContent.getText().toString();
        sp.text = getString(R.string.weixin_title);
        sp.url = HQT_DOWN_LOAD_URL;
        
        Platform friendcollect = ShareSDK.getPlatform(this, "WechatMoments");
		friendcollect.SSOSetting(true);
        friendcollect.setPlatformActionListener(this); 
        showDialog();
        friendcollect.share(sp);
    }
    
    private void shareWithPlatform()
    {
    	// handleIntent sets currentPlatform, and it stays WeChat Moments unless the intent names a
    	// Weibo; any other code falls back to Sina Weibo.
    	switch(currentPlatform)
    	{
    	case ShareHelper.PLATFORM_SINAWEIBO:
    		showShare(new SinaWeibo(this), "SinaWeibo");
    		break;
    	case ShareHelper.PLATFORM_TENCENTWEIBO:
    		showShare(new TencentWeibo(this), "TencentWeibo");
    		break;
    	case ShareHelper.PLATFORM_WEIXIN_FIRENDS:
	        shareWeiXinFriends();
    		break;
    	default:
    		showShare(new SinaWeibo(this), "SinaWeibo");
    			
    		break;
    	}
    }
    
    private void showDialog()
    {
    	// A failure to show the dialog is only logged, so the share still goes ahead. The dialog
    	// can be cancelled with back or by touching outside it.
    	try
    	{
    		dialog = ProgressDialog.show(ShareEditActivity.this, null, getString(R.string.loading));
    		dialog.setCancelable(true);
    		dialog.setCanceledOnTouchOutside(true);
    		dialog.setOnCancelListener(null);
    	} 
    	catch (Exception e)
    	{
			e.printStackTrace();
		}
    }

	@Override
	public void onCancel(Platform platform, int action) 
	{
		// Results are posted to the Handler instead of being handled here, so the UI work runs on
		// the main thread.
		handler.sendEmptyMessage(MESSAGE_CANCEL);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) 
	{
		Message msg = new Message();
		msg.what = MESSAGE_SUCCEED;
		msg.obj = platform;
		handler.sendMessage(msg);
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) 
	{
		// The error is logged here, then sent as msg.obj so the Handler can tell WeChat client
		// errors apart.
		LogUtils.error(throwable);
		Message msg = new Message();
		msg.what = MESSAGE_ERROR;
		msg.obj = throwable;
		handler.sendMessage(msg);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Also clears a progress dialog that is still showing when the screen comes back to the
		// front.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		  
	}
	
	/**
	 * Missing or unknown extras (default 0) leave currentPlatform at WeChat Moments and keep the
	 * layout's image; codes must match MoreActivity.
	 */
	private void handleIntent()
	{
		Intent intent = this.getIntent();
		if (intent != null)
		{
			int platform = intent.getIntExtra(SHARE_PLATFORM, 0);
			switch (platform)
			{
			case ShareHelper.PLATFORM_SINAWEIBO:
				currentPlatform = ShareHelper.PLATFORM_SINAWEIBO;
				imageViewShare.setImageDrawable(getResources().getDrawable(R.drawable.share_app_image));
				break;
			case ShareHelper.PLATFORM_TENCENTWEIBO:
				currentPlatform = ShareHelper.PLATFORM_TENCENTWEIBO;
				imageViewShare.setImageDrawable(getResources().getDrawable(R.drawable.share_app_image));
				break;
			case ShareHelper.PLATFORM_WEIXIN_FIRENDS:
				currentPlatform = ShareHelper.PLATFORM_WEIXIN_FIRENDS;
				imageViewShare.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));
				break;
			}
		}
	}
	
	/**
	 * Each image is copied only when its file is missing, so later launches reuse the existing
	 * files.
	 */
	private void saveShareImageToSDCard()
	{
		//保存分享图片
		boolean flag = SDCardUtils.isExistForFile("/FundApp/images/share_app_image.jpg");
		if(!flag)
		{
			// share_app_image feeds the Weibo shares, and ic_launcher becomes the WeChat icon file
			// below.
			InputStream inputStream = getResources().openRawResource(
					R.drawable.share_app_image);
			SDCardUtils.writeToSDcard("/FundApp/images/share_app_image.jpg", inputStream);
		}
		
		flag = SDCardUtils.isExistForFile("/FundApp/images/share_app_icon_image.jpg");
		if(!flag)
		{
			InputStream inputStream = getResources().openRawResource(
					R.drawable.ic_launcher);
			SDCardUtils.writeToSDcard("/FundApp/images/share_app_icon_image.jpg", inputStream);
		}
	}
}
