/*
 * Static pass-throughs to the Baidu mobile statistics StatService: a custom event, plus the
 * resume/pause pair an activity reports.
 */
package com.renvinix.hqt.baidu.statistics;

import android.content.Context;

import com.baidu.mobstat.StatService;

public class BaiduStatisticsService {

    /**
     * 自定义事件设置
     * @param key
     * @param value
     */
    public static void onEvent(Context context,String key, String value) {
        // The final 1 records this call as one occurrence.
        StatService.onEvent(context,key, value,1);
    }

    /**
     *统计新老用户情况，须放在Activity中的onResume函数中调用
     */
    public static void onResume(Context context) {
        StatService.onResume(context);
    }

    /**
     *须放在Activity中的onPause函数中调用
     */
    public static void onPause(Context context) {
        StatService.onPause(context);
    }


}
