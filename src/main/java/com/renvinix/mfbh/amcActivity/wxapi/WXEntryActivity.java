/*
 * Adds no code of its own; all behaviour is inherited from ShareSDK's WechatHandlerActivity.
 */
package com.renvinix.mfbh.amcActivity.wxapi;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {
}
