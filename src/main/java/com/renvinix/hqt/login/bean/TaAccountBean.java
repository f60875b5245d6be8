/*
 * Pairs a fund account number with a TA name; same fields as TaAccountResult, but not Serializable
 * and not used by TradeAccountBean.
 */
package com.renvinix.hqt.login.bean;

public class TaAccountBean {

    private String fundAccountNo;

    private String taName;

    public String getFundAccountNo() {
        return fundAccountNo;
    }

    public String getTaName() {
        return taName;
    }

    public void setFundAccountNo(String fundAccountNo) {
        this.fundAccountNo = fundAccountNo;
    }

    public void setTaName(String taName) {
        this.taName = taName;
    }
}
