/*
 * Holds a user agreement's id, detail URL and raw bytes in a serializable object, so the whole
 * agreement can travel as one intent extra; every accessor is synchronized on the instance.
 */
package com.tencent.feedback.gray;

import java.io.Serializable;

public class UserAgreementBean implements Serializable{

    private static final long serialVersionUID = 1L;
    /**
     * Stays -1 until setAgreementID is called.
     */
    private int agreementID = -1;
    private String userAgreeDetailUrl = null;
    private byte[] datas = null;
    public synchronized int getAgreementID() {
        return agreementID;
    }
    public synchronized void setAgreementID(int agreementID) {
        this.agreementID = agreementID;
    }
    public synchronized String getUserAgreeDetailUrl() {
        return userAgreeDetailUrl;
    }
    public synchronized void setUserAgreeDetailUrl(String userAgreeDetailUrl) {
        this.userAgreeDetailUrl = userAgreeDetailUrl;
    }
    public synchronized byte[] getDatas() {
        return datas;
    }
    /**
     * Keeps the caller's array reference rather than a copy, so later writes to that array show
     * through getDatas.
     */
    public synchronized void setDatas(byte[] datas) {
        this.datas = datas;
    }


}
