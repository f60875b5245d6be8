/*
 * Holds a public key string and a uuid; it is the payload type GenVerifyKeyRequest names for its
 * result.
 */
package com.renvinix.hqt.login.bean;

public class GenVerifyKeyBean {
    private String pubKey;
    private String uuid;

    public String getPubKey() {
        return pubKey;
    }

    public String getUuid() {
        return uuid;
    }

    public void setPubKey(String pubKey) {
        this.pubKey = pubKey;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
