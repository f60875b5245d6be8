/*
 * Pairs a fund account number with a TA name; it is the element type of TradeAccountBean's
 * fundAccount list and, unlike TaAccountBean, is Serializable.
 */
package com.renvinix.hqt.login.bean;

import java.io.Serializable;

public class TaAccountResult implements Serializable {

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
