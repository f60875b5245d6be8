/*
 * Defines analytics event constants in pairs: an ASCII event id, and a Chinese label in a field
 * named after the id's field plus _NAME or _VALUE. The first group, whose ids start with "go",
 * marks entering a feature module. The rest mark outcomes of login, card binding, account-opening
 * steps and server responses. All are compile-time String constants, so each caller gets its own
 * copy of the literal when compiled.
 */
package com.renvinix.hqt.baidu.statistics;

public class BaiduConfig {

    /**
     * goRegister 进入开户模块
     */
    public static final String INTO_REGISTER = "goRegister";
    /**
     * Each INTO_ id is camelCase with a "go" prefix, and its label is the Chinese module name
     * starting with 进入 (enter) or 跳转到 (jump to).
     */
    public static final String INTO_REGISTER_NAME = "进入开户模块";

    /**
     * goBalanceFinancial 进入余额理财模块
     */
    public static final String INTO_BALANCE_MANAGER_MONEY = "goBalanceFinancial";
    public static final String INTO_BALANCE_MANAGER_MONEY_NAME = "进入余额理财模块";

    /**
     * goHuaxiaGuanjia 跳转到管家应用
     */
    public static final String INTO_HUAXIA_GUANJIA = "goHuaxiaGuanjia";
    public static final String INTO_HUAXIA_GUANJIA_NAME = "跳转到华夏管家";

    /**
     * goBuy 进入存入模块
     */
    public static final String INTO_BUY = "goBuy";
    public static final String INTO_BUY_NAME = "进入存入模块";

    /**
     * goShare 进入分享编辑模块
     */
    public static final String INTO_SHARE = "goShare";
    public static final String INTO_SHARE_NAME = "进入分享编辑模块";

    /**
     * goRedeem 进入取现模块
     */
    public static final String INTO_REDEEM = "goRedeem";
    public static final String INTO_REDEEM_NAME = "进入取现模块";


    /**
     * goBindcard 进入绑卡模块
     */
    public static final String INTO_PAYMENT_ADD = "goBindcard";
    /**
     * The id value "goBindcard" does not echo the field name INTO_PAYMENT_ADD, while the label
     * 进入绑卡模块 (enter card-binding module) matches the id.
     */
    public static final String INTO_PAYMENT_ADD_NAME = "进入绑卡模块";

    /**
     * goInterbankTransfer 进入跨行转账模块
     */
    public static final String INTO_INTERBANK_TRANSFER = "goInterbankTransfer";
    public static final String INTO_INTERBANK_TRANSFER_NAME = "进入跨行转账模块";

    /**
     * goConvenience 进入便民缴费模块
     */
    public static final String INTO_CONVENIENCE = "goConvenience";
    public static final String INTO_CONVENIENCE_NAME = "进入便民缴费模块";


    /**
     * goQuery 进入查询模块
     */
    public static final String INTO_QUERY = "goQuery";
    public static final String INTO_QUERY_NAME = "进入查询模块";


    /**
     * goRepayLoan 进入还贷款模块
     */
    public static final String INTO_REPAY_LOAN = "goRepayLoan";
    public static final String INTO_REPAY_LOAN_NAME = "进入还贷款模块";


    /**
     * goCreditCard 进入信用卡还款模块
     */
    public static final String INTO_CREDIT_CARD_REPAY = "goCreditCard";
    public static final String INTO_CREDIT_CARD_REPAY_NAME = "进入信用卡还款模块";

    /**
     * goQRCode 进入二维码模块
     */
    public static final String INTO_QR_CODE = "goQRCode";
    public static final String INTO_QR_CODE_NAME = "进入二维码模块";

    /**
     * goMore 进入更多模块
     */
    public static final String INTO_MORE = "goMore";
    public static final String INTO_MORE_NAME = "进入更多模块";

    /**
     * 登录成功
     */
    public static final String LOGIN_SUCCESS = "login_success";
    /**
     * From here the ids switch to lowercase snake_case, and the label fields take the _VALUE
     * suffix instead of _NAME.
     */
    public static final String LOGIN_SUCCESS_VALUE = "登录成功";

    /**
     * 登录失败
     */
    public static final String LOGIN_FAIL = "login_fail";
    public static final String LOGIN_FAIL_VALUE = "登录失败";

    /**
     * 绑卡-身份验证成功
     */
    public static final String PAYMENTADD_VALIDATE_SUCCESS = "paymentadd_validate_success";
    public static final String PAYMENTADD_VALIDATE_SUCCESS_VALUE = "绑卡-身份验证成功";


    /**
     * 绑卡-身份验证失败
     */

    public static final String PAYMENTADD_VALIDATE_FAIL = "paymentadd_validate_fail";
    /**
     * Success and failure are separate ids for each step, for example paymentadd_validate_success
     * and paymentadd_validate_fail, rather than one id with the result in the label.
     */
    public static final String PAYMENTADD_VALIDATE_FAIL_VALUE = "绑卡-身份验证失败";

    /**
     * 开户成功 reg_success
     */
    public static final String REGISTER_SUCCESS = "reg_success";
    /**
     * Starts the account-opening group: reg_success covers the whole flow, and the following reg_
     * ids cover the fill-info, risk-evaluation and validation steps, each with a 交易开户- label
     * prefix.
     */
    public static final String REGISTER_SUCCESS_VALUE = "开户成功";


    /**
     * 交易开户-填写资料成功  reg_fill_info_succes
     */
    public static final String REGISTER_FILL_INFO_SUCCESS = "reg_fill_info_succes";
    public static final String REGISTER_FILL_INFO_SUCCESS_VALUE = "交易开户-填写资料成功";


    /**
     * 交易开户-填写资料失败  reg_fill_info_fail
     */
    public static final String REGISTER_FILL_INFO_FAIL = "reg_fill_info_fail";
    public static final String REGISTER_FILL_INFO_FAIL_VALUE = "交易开户-填写资料失败";

    /**
     * 交易开户-风险评测成功  reg_risk_eva_success
     */
    public static final String REGISTER_RISK_EVALUATE_SUCCESS = "reg_risk_eva_success";
    public static final String REGISTER_RISK_EVALUATE_SUCCESS_VALUE = "交易开户-风险评测成功";


    /**
     * 交易开户-风险评测失败  reg_risk_eva_fail
     */
    public static final String REGISTER_RISK_EVALUATE_FAIL = "reg_risk_eva_fail";
    public static final String REGISTER_RISK_EVALUATE_FAIL_VALUE = "交易开户-风险评测失败";


    /**
     * 交易开户-身份验证成功  reg_validate_success
     */
    public static final String REGISTER_VALIDATE_SUCCESS = "reg_validate_success";
    public static final String REGISTER_VALIDATE_SUCCESS_VALUE = "交易开户-身份验证成功";


    /**
     * 交易开户-身份验证失败  reg_validate_fail
     */
    public static final String REGISTER_VALIDATE_FAIL = "reg_validate_fail";
    public static final String REGISTER_VALIDATE_FAIL_VALUE = "交易开户-身份验证失败";

    /**
     * 后台响应成功  200
     */
    public static final String SERVICE_SUCCEED = "service_succeed_200";
    /**
     * Server-response events carry the HTTP status in both the id and the label, for example
     * service_failed_404 with 后台响应失败404. Success has one 200 id, while each failure status has its
     * own pair.
     */
    public static final String SERVICE_SUCCEED_VALUE = "后台响应成功200";


    /**
     * 后台响应错误  404
     */
    public static final String SERVICE_FAILED_404 = "service_failed_404";
    public static final String SERVICE_FAILED_404_VALUE = "后台响应失败404";


    /**
     * 后台响应错误  503
     */
    public static final String SERVICE_FAILED_503 = "service_failed_503";
    public static final String SERVICE_FAILED_503_VALUE = "后台响应失败503";


    /**
     * 后台响应错误  500
     */
    public static final String SERVICE_FAILED_500 = "service_failed_500";
    /**
     * Only 404, 503 and 500 have failure ids, so another status needs a new id and label pair
     * added here.
     */
    public static final String SERVICE_FAILED_500_VALUE = "后台响应失败500";

}
