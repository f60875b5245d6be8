/*
 * Groups one account's profile: identity and certificate data, contact details, asset totals, fund
 * accounts, login history and an AccountState with its permission flags. It is the payload type
 * that SignInRequest's result type names. Every field is a plain value set and read through
 * accessors, with no validation or conversion, so amounts and login counts stay strings. Lists,
 * the Date and the AccountState are stored and returned by reference, not copied.
 */
package com.renvinix.hqt.login.bean;

import java.util.Date;
import java.util.List;

public class TradeAccountBean {

    // 交易账号
    private String tradeAccountNo;
    // 密钥
    private String decKey;
    // 证件类型码值
    private String certificateType;
    // 证件类型显示
    private String certificateTypeDisplay;
    // 证件号
    private String certificateNo;
    // 证件号显示
    private String certificateNoDisplay;
    // 联系方式
    private String mobileNo;
    // 邮箱
    private String email;
    // 姓名
    private String name;
    // 总资产
    private String amount;
    // 活期总资产
    private String hqtAmount;
    // 邮编
    private String postcode;
    // 联系地址
    private String contactAddress;
    // TA账号列表
    private List<TaAccountResult> fundAccount;
    // 上次登录时间显示内容
    private String loginLastTimeDisplay;

    /**
     * Returns null until setAccountState is called, so permission checks through this bean need a
     * null check first.
     */
    public AccountState getAccountState() {
        return accountState;
    }

    /**
     * The only link from the account to its permission flags; AccountState also carries its own
     * hint, separate from the one below.
     */
    private AccountState accountState;

    private String loginTimes;

    /**
     * Set independently of loginLastTimeDisplay; nothing here keeps the Date and its display text
     * consistent.
     */
    private Date loginLastTime;

    private String hint;

    /**
     * Returned exactly as stored; no numeric parsing or formatting happens in this class.
     */
    public String getAmount() {
        return amount;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public String getCertificateNoDisplay() {
        return certificateNoDisplay;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public String getCertificateTypeDisplay() {
        return certificateTypeDisplay;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public String getDecKey() {
        return decKey;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Returns the stored list itself, or null if none was set; elements are TaAccountResult, not
     * TaAccountBean.
     */
    public List<TaAccountResult> getFundAccount() {
        return fundAccount;
    }

    public String getHint() {
        return hint;
    }

    public String getHqtAmount() {
        return hqtAmount;
    }

    /**
     * Date is mutable and returned without a copy, so changing the returned object changes this
     * bean's value too.
     */
    public Date getLoginLastTime() {
        return loginLastTime;
    }

    public String getLoginLastTimeDisplay() {
        return loginLastTimeDisplay;
    }

    public String getLoginTimes() {
        return loginTimes;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getName() {
        return name;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getTradeAccountNo() {
        return tradeAccountNo;
    }

    public void setAccountState(AccountState accountState) {
        this.accountState = accountState;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public void setCertificateNoDisplay(String certificateNoDisplay) {
        this.certificateNoDisplay = certificateNoDisplay;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public void setCertificateTypeDisplay(String certificateTypeDisplay) {
        this.certificateTypeDisplay = certificateTypeDisplay;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public void setDecKey(String decKey) {
        this.decKey = decKey;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Stores the caller's list reference; later edits to that list are visible through
     * getFundAccount.
     */
    public void setFundAccount(List<TaAccountResult> fundAccount) {
        this.fundAccount = fundAccount;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setHqtAmount(String hqtAmount) {
        this.hqtAmount = hqtAmount;
    }

    public void setLoginLastTime(Date loginLastTime) {
        this.loginLastTime = loginLastTime;
    }

    public void setLoginLastTimeDisplay(String loginLastTimeDisplay) {
        this.loginLastTimeDisplay = loginLastTimeDisplay;
    }

    public void setLoginTimes(String loginTimes) {
        this.loginTimes = loginTimes;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setTradeAccountNo(String tradeAccountNo) {
        this.tradeAccountNo = tradeAccountNo;
    }
}
