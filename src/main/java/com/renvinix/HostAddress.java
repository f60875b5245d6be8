/*
 * Chooses the server base address once, when the class loads, and builds page addresses from it.
 * HQT_HOST_QA uses BuildConfig's "host" property when it is non-empty, and a fixed LAN address
 * otherwise. HQT_HOST_TEST takes the QA host when BuildConfig.LAN is set and the 3G host
 * otherwise, and HQT_HOST takes the test host when BuildConfig.DEBUG is set and the XW host
 * otherwise. Static fields initialize in declaration order, so these choices must stay below the
 * hosts they read. The getters and IHtml all derive from HQT_HOST.
 */
package com.renvinix;

import android.text.TextUtils;

/**
 * Description:
 * 得到HQT服务器的主机地址
 */
public class HostAddress {
    /**
     * 响应回来的成功标志
     */
    public static final String RESP_OK = "0000";
    
    /**
     * 2001 登陆超时
     */
    public static final String RESP_LOGIN_TIMEOUT = "2001";
    
    /**
     * QA 代理服务，可由 res/raw/properties 的 host 指向别处
     */
    public static final String HQT_HOST_QA = TextUtils.isEmpty(BuildConfig.getProperty("host")) ? "http://10.67.4.218:7001/"
            : BuildConfig.getProperty("host");
    
    
    /**
     * 3G代理服务器
     */
    public static final String HQT_HOST_3G = "https://mobile.fundapp.example:451/";
    /**
     * XW代理服务
     */
    public static final String HQT_HOST_XW = "https://trade.fundapp.example:444/";
    
    /**
     * 测试代理
     */
    public static final String HQT_HOST_TEST = BuildConfig.LAN ? HQT_HOST_QA : HQT_HOST_3G;
    
    /**
     * 好前通代理地址
     */
    public static final String HQT_HOST = BuildConfig.DEBUG ? HQT_HOST_TEST : HQT_HOST_XW;

    /**
     * Appends "mtrading-hqt/" to HQT_HOST, which ends in a slash. With DEBUG false, the result is
     * the XW host followed directly by mtrading-hqt/.
     */
    public static String getHqtServerPath() {
        return HQT_HOST == null ? HQT_HOST_XW : HQT_HOST + "mtrading-hqt/";
    }

   
    /**
     * Returns the bare host, without the path that getHqtServerPath adds.
     */
    public static String getUpdateHost() {
        return HQT_HOST == null ? HQT_HOST_XW : HQT_HOST;
    }

    
    /**
     * @Description:获取管家应用的下载地址
     */
    public static String getGJDownloadUrl() {
        // A fixed address that is not affected by the DEBUG or LAN flags.
        return "https://www.fundapp.example/portal/cn/hxxc/wsjy/FundApp.apk";
    }
    
    /**
     * Interface fields are implicitly public static final, whether or not the modifiers are
     * written. HOST_CLIENT pages point into the app's bundled assets and are compile-time
     * constants. HOST_SERVER is computed by calling getHqtServerPath when IHtml is first
     * initialized, so the server pages follow the chosen host and stay fixed for the process.
     */
    public interface IHtml {
        /**
         * 所有本地HTML访问的根目录
         */
        public static final String HOST_CLIENT = "file:///android_asset/html/webview/";

        /**
         * 服务器根目录
         */
        String HOST_SERVER = getHqtServerPath();

        /**
         * 取现结果界面
         */
        public static final String Host_CheckCash_Result = HOST_CLIENT + "cash/cash_result.html";

        /**
         * 充值结果界面
         */
        public static final String Host_Recharge_Result = HOST_CLIENT + "pay/pay_result.html";

        /**
         * 取现确认界面
         */
        public static final String Host_CheckCash_Confirm = HOST_CLIENT + "cash/cash_confirmations.html";

        /**
         * 快速取现协议
         */
        public static final String Host_Quick_Redeem_Argument = HOST_SERVER + "static/protocol/quickRedeem.html";
        /**
         * 存入业务开通服务协议
         */
        String Host_Fast_Easy_Argument = HOST_SERVER + "static/protocol/fastEasy.html";

        /**
         * 增值服务协议
         */
        String Host_Appreciation_Service = HOST_SERVER + "static/protocol/incrementService.html";

        /**
         * 计划申购协议
         */
        public static final String Host_PLAN_BALANCE = HOST_SERVER + "static/protocol/planBalance.html";

        /**
         * 安全须知网页
         */
        public static final String Host_Safety_Guidelines = HOST_SERVER + "static/protocol/securityGuide.html";

        /**
         * 免责条款的网页
         */
        public static final String Host_Exceptions = HOST_SERVER + "static/protocol/nonResponsibility.html";

        /**
         * 信用卡还款服务协议的网页
         */
        public static final String Host_Credit_Card_Repay = HOST_SERVER + "static/protocol/creditCardRepayment.html";

        /**
         * 跨行转账服务协议的网页
         */
        public static final String Host_InterBank_Transfer = HOST_SERVER + "static/protocol/InterbankTransfer.html";

        /**
         * 开户问卷界面
         */
        public static final String Host_OpenAccount_Argument = HOST_CLIENT + "openAccount/questionnaire.html";

        /**
         * 关于我们界面
         */
        public static final String Host_About_Us = HOST_CLIENT + "other/about.html";

        /**
         * 充值方式说明界面
         */
        public static final String Host_Pay_Away = HOST_CLIENT + "other/payType.html";

        /**
         * 上网帮助界面
         */
        public static final String Host_Internet_Help = HOST_CLIENT + "other/netHelp.html";

        /**
         * 交易明细列表
         */
        public static final String Host_Query_Detail = HOST_CLIENT + "fundQuery/transaction_details.html";

    }

}
