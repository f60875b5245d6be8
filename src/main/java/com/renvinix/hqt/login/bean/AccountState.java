/*
 * Holds the permission flags and status codes of an account and answers which actions are allowed.
 * Boolean flags are read directly, or through getStateFlag, which maps one of three key strings to
 * the buy, redeem or plan flag. Two of the string codes become booleans by matching "1":
 * isCanPayFee and isCanPaymentAdd, which differ on null. There is no constructor, so until the
 * setters run every flag is false and every string and the list are null.
 */
package com.renvinix.hqt.login.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so instances can go through Java serialization; all fields take part, since none
 * is transient.
 */
public class AccountState implements Serializable {

    /**
     * Only these three keys are recognised by getStateFlag.
     */
    public static final String CANBUY = "canBuy";

    public static final String CANREDEEM = "canRedeem";

    public static final String CANPLAN = "canPlan";

    // 未同步用户信息狀態
    private boolean userInfoFailed;

    // 未开TA账户状态
    private boolean taOpenFailed;

    // 密码过期状态
    private boolean passwordExpiration;

    // 证件过期状态
    private boolean certExpiration;

    // 同步风险等级失败
    private boolean riskFailed;

    // 风险提示过期
    private boolean riskExpiration;

    // 购买状态
    private boolean canBuy;

    // 赎回状态
    private boolean canRedeem;

    // 购买计划状态
    private boolean canPlan;

    // 转换状态
    private boolean canConvert;


    // 人工增减流水状态
    private String canPaymentAddState;

    // 补缴费状态
    private String canPayFeeState;

    // 购买状态
    private String canBuyState;

    // 赎回状态
    private String canRedeemState;

    // 购买基金计划状态
    private String canPlanState;

    // 基金转换状态
    private String canConvertState;

    // 需要签约的银行
    private List<String> needSignBankNames;

    // 错误提示
    private String hint;

    /**
     * The *State getters hand back the raw codes untouched; only the fee and payment-add codes
     * have boolean readers here.
     */
    public String getCanBuyState() {
        return canBuyState;
    }

    public String getCanConvertState() {
        return canConvertState;
    }

    public String getCanPayFeeState() {
        return canPayFeeState;
    }

    public String getCanPaymentAddState() {
        return canPaymentAddState;
    }

    public String getCanPlanState() {
        return canPlanState;
    }

    public String getCanRedeemState() {
        return canRedeemState;
    }

    public String getHint() {
        return hint;
    }

    /**
     * Returns the stored list itself, or null if setNeedSignBankNames was never called.
     */
    public List<String> getNeedSignBankNames() {
        return needSignBankNames;
    }


    /**
     * Keys are matched exactly and case-sensitively with TextUtils.equals, which also accepts null
     * without throwing. For example "canRedeem" returns isCanRedeem(), while "canConvert",
     * "CanBuy", "" or null match nothing and return true.
     */
    public boolean getStateFlag(String stateStr) {

        // The default is true, so any key outside the three constants counts as allowed rather
        // than blocked.
        boolean stateFlag = true;

        if (TextUtils.equals(CANBUY, stateStr)) {
            stateFlag = isCanBuy();
        } else if (TextUtils.equals(CANREDEEM, stateStr)) {
            stateFlag = isCanRedeem();
        } else if (TextUtils.equals(CANPLAN, stateStr)) {
            stateFlag = isCanPlan();
        }
        return stateFlag;
    }

    public boolean isCanBuy() {
        return canBuy;
    }

    public boolean isCanConvert() {
        return canConvert;
    }

    /**
     * Only the exact string "1" gives true; null, "", "0" or " 1" all give false.
     */
    public boolean isCanPayFee() {
        return TextUtils.equals(canPayFeeState, "1");
    }

    /**
     * Differs from isCanPayFee: a missing code (null) counts as allowed, while any non-null value
     * other than exactly "1", including "", gives false.
     */
    public boolean isCanPaymentAdd() {
        if (canPaymentAddState == null) {
            return true;
        } else {
            return TextUtils.equals(canPaymentAddState, "1");
        }
    }

    public boolean isCanPlan() {
        return canPlan;
    }

    public boolean isCanRedeem() {
        return canRedeem;
    }


    public boolean isCertExpiration() {
        return certExpiration;
    }

    public boolean isPasswordExpiration() {
        return passwordExpiration;
    }

    public boolean isRiskExpiration() {
        return riskExpiration;
    }

    public boolean isRiskFailed() {
        return riskFailed;
    }



    public boolean isTaOpenFailed() {
        return taOpenFailed;
    }

    public boolean isUserInfoFailed() {
        return userInfoFailed;
    }

    public void setCanBuy(boolean canBuy) {
        this.canBuy = canBuy;
    }

    public void setCanBuyState(String canBuyState) {
        this.canBuyState = canBuyState;
    }

    public void setCanConvert(boolean canConvert) {
        this.canConvert = canConvert;
    }

    public void setCanConvertState(String canConvertState) {
        this.canConvertState = canConvertState;
    }

    public void setCanPayFeeState(String canPayFeeState) {
        this.canPayFeeState = canPayFeeState;
    }

    public void setCanPaymentAddState(String canPaymentAddState) {
        this.canPaymentAddState = canPaymentAddState;
    }

    public void setCanPlan(boolean canPlan) {
        this.canPlan = canPlan;
    }

    public void setCanPlanState(String canPlanState) {
        this.canPlanState = canPlanState;
    }

    public void setCanRedeem(boolean canRedeem) {
        this.canRedeem = canRedeem;
    }

    public void setCanRedeemState(String canRedeemState) {
        this.canRedeemState = canRedeemState;
    }

    public void setCertExpiration(boolean certExpiration) {
        this.certExpiration = certExpiration;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes to that list show up
     * here; for serialization the list object itself must also be serializable.
     */
    public void setNeedSignBankNames(List<String> needSignBankNames) {
        this.needSignBankNames = needSignBankNames;
    }

    public void setPasswordExpiration(boolean passwordExpiration) {
        this.passwordExpiration = passwordExpiration;
    }


    public void setRiskExpiration(boolean riskExpiration) {
        this.riskExpiration = riskExpiration;
    }

    public void setRiskFailed(boolean riskFailed) {
        this.riskFailed = riskFailed;
    }


    public void setTaOpenFailed(boolean taOpenFailed) {
        this.taOpenFailed = taOpenFailed;
    }

    public void setUserInfoFailed(boolean userInfoFailed) {
        this.userInfoFailed = userInfoFailed;
    }
}
