package com.renvinix;

import android.text.TextUtils;

import com.renvinix.hqt.common.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class BuildConfig {

    /**
     * 是否QA版本
     */
    public final static boolean DEBUG = isQA();
    
    /**
     * 是否局域网版本
     */
    public final static boolean LAN = isLan();
    
    /**
     * 渠道
     */
    public final static String CHANNEL = getChannel();

    // 首次读取属性时加载
    public static Properties properties;

    public static String getChannel() {
        String channel = getProperty("channel");
        return TextUtils.isEmpty(channel) ? "" : channel;
    }

    public static String getProperty(String key) {
        String property;
        try {
            if (properties == null) {
                properties = new Properties();
                try (InputStream in = BuildConfig.class.getResourceAsStream("/res/raw/properties")) {
                    properties.load(in);
                }
            }
            property = properties.getProperty(key);
        } catch (IOException e) {
            LogUtils.error(e);
            property = "";
        }
        return property;

    }

    /**
     * 是否局域网测试版
     */
    public static boolean isLan() {
        String lan  = getProperty("lan");
        boolean result  = false;
        try {
           result = Boolean.parseBoolean(lan);
        } catch (Exception e) {
            LogUtils.error(e);
        }
        return result;
    }

    public static boolean isQA() {
        String qa  = getProperty("qa");
        boolean result  = false;
        try {
           result = Boolean.parseBoolean(qa);
        } catch (Exception e) {
            LogUtils.error(e);
        }
        return result;
    }

}
