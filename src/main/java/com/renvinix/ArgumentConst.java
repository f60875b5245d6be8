/*
 * Collects shared string constants: parameter names, "hqt-" prefixed identifiers and date/time
 * format patterns. Every field is a public static final String set from a literal, so it is a
 * compile-time constant that the compiler copies into each class that reads it. After changing a
 * value, those classes must be rebuilt as well, or they keep the old text. The class holds no
 * state and has no methods.
 */
package com.renvinix;

/**
 * Description: 封装用到的 参数名
 */
public class ArgumentConst {

    
    public static final String IS_SHOW_CHECK_CODE = "is_show_check_code";
    
    public static final String WEBVIEW_ARGUMENT = "agreement";

    /**
     * 登录标识
     */
    public static final String HASH_LOGIN = "isLogin";
    /**
     * 转跳类名
     */
    public static final String BACK_CLASS = "backClass";

    /**
     * 绑定账户标识
     */
    public static final String ACCOUNT_ID = "account_id";

    // 证件类型
    public static final String DOCU_TYPE = "docu_type";
    // 证件类型名称
    public static final String DOCU_TYPE_NAME = "docu_type_name";
    // 证件号码
    public static final String DOCU_NUMBER = "docu_num";
    
    //快速取现
    public static final String QUICK_REDEEM_ARGUMENT = "quick_redeem_argument";
    public static final String CALL_PHONE = "tel";
    public static final String ACCOUNT_MONEY = "account_money";
    public static final String LEFT_TEXT = "leftText";
    public static final String TITLE_TEXT = "title";
    public static final String JSON_STR = "json";
    public static final String SHOW_BOTTOM_BAR = "show_bottom_bar";
    public static final String PATH="path";
    /**
     * The value is "username", which the field name does not spell out, so a search by text has to
     * use this value rather than the name.
     */
    public static final String NIKE_NAME="username";
    
    //APP 版本号
    public static final String APP_VERSION = "appversion";
    
    // 请求头的参数
    public static final String REQUEST_HEADER="fgml";
    
    public static final String SHOW_ALERT="showalert";
    
    //默认好前通基金代码
    public static final String DEFAULT_FUND_CODE="003003";
    
    
    public static final String LOGIN_TIME = "login_time";//登录时间
    
    
    /**
     * These values, like the HINT_ ones further down, are hyphenated and start with "hqt-" instead
     * of using underscores. For example, HQT_REPAY_APPLY here and HINT_REPAY_RESULT below both
     * fall in the "hqt-repay-" group.
     */
    public static final String HQT_REGISTER_SUCCESS = "hqt-register-success";
    
    public static final String HQT_REGISTER_DETAILINFO = "hqt-register-detailinfo";
    
    public static final String HQT_PAYMENTADD_INFO="hqt-paymentadd-info";
    
    public static final String HQT_REPAY_APPLY="hqt-repay-apply";
    
    public static final String HQT_BALANCEPLAN_RESULT="hqt-balanceplan-result";
    
    
    /**
     * 赎回确认界面 所用到的属性
     */
    public static final String REDEEM_CONFIRM = "redeem_confirmations";
    
    /**
     * "HH:mm:ss"
     */
    public static final String HH_MM_SS = "HH:mm:ss";

    /**
     * Pattern letters are case-sensitive: HH is the 24-hour hour (00-23) and mm the minute, so
     * 2:05 in the afternoon formats as "14:05", while "MM" would mean the month.
     */
    public static final String HH_MM = "HH:mm";
    
    /**
     * "yyyy-MM-dd"
     */
    public static final String YY_MM_DD = "yyyy-MM-dd";
    
    /**
     * "yyyy-MM"
     */
    public static final String YY_MM = "yyyy-MM";
    
    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    public static final String YY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    
    /**
     * "yyyy-MM-dd HH:mm"
     */
    public static final String YY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
    
    /**
     * "yyyy-MM-dd HH"
     */
    public static final String YY_MM_DD_HH = "yyyy-MM-dd HH";
    
    /**
     * 充值 hint  
     */
    public static final String HINT_PAY_NEW = "hqt-pay-new";
    public static final String HINT_PAY_RESULT = "hqt-pay-result";
    /**
     * 赎回 hint
     */
    public static final String HINT_REDEEM_NEW = "hqt-redeem-new";
    public static final String HINT_REDEEM_RESULT = "hqt-redeem-result";
    
    /**
     * 计划申购
     */
    public static final String HINT_PLAN_BALANCE_NEW = "hqt-balanceplan-new";
    /**
     * Together with HINT_PLAN_BALANCE_NEW above and HQT_BALANCEPLAN_RESULT, this gives the
     * balanceplan group its new, detail, changeplan and result values.
     */
    public static final String HINT_PLAN_BALANCE_DETAIL = "hqt-balanceplan-detail";
    public static final String HINT_PLAN_BALANCE_CHANGEPLAN = "hqt-balanceplan-changeplan";
    
    /**
     * 还款
     */
    public static final String HINT_REPAY_MODIFY = "hqt-repay-modify";
    public static final String HINT_REPAY_DETAIL = "hqt-repay-detail";
    public static final String HINT_REPAY_RESULT = "hqt-repay-result";
}
