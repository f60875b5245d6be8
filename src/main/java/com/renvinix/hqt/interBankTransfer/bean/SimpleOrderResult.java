/*
 * Wraps a payment outcome as three strings, with four predicates that each compare paymentState to
 * one fixed code.
 */
package com.renvinix.hqt.interBankTransfer.bean;

import java.io.Serializable;

public class SimpleOrderResult implements Serializable{
    private static final long serialVersionUID = 234971823676712L;
    
    private String paymentMessage;
    
    private String paymentState;
    
    private String resultMessage;

    public String getPaymentMessage() {
        return paymentMessage;
    }

    public String getPaymentState() {
        return paymentState;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    /**
     * Each predicate calls equals on the literal, so a null paymentState gives false rather than
     * throwing. A state outside "0" to "3" makes all four false, and at most one can be true.
     */
    public boolean isPaymentFailed(){
        return "0".equals(paymentState);
    }
    
    public boolean isPaymentHandling(){
        return "2".equals(paymentState);
    }
    
    public boolean isPaymentSucceed(){
        return "1".equals(paymentState);
    }
    
    public boolean isPaymentUnkown(){
        return "3".equals(paymentState);
    }
    
    public void setPaymentMessage(String paymentMessage) {
        this.paymentMessage = paymentMessage;
    }

    public void setPaymentState(String paymentState) {
        this.paymentState = paymentState;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }
    
}
