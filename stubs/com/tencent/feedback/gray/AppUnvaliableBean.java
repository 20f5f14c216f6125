/* Stand-in for the grey-release SDK's notice data: plain data. */
package com.tencent.feedback.gray;

import java.io.Serializable;

/** Why this build may not be used, and where a usable one is. */
public class AppUnvaliableBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String reason;
    private String newAppUrl;

    public synchronized String getReason() {
        return reason;
    }

    public synchronized void setReason(String reason) {
        this.reason = reason;
    }

    public synchronized String getNewAppUrl() {
        return newAppUrl;
    }

    public synchronized void setNewAppUrl(String newAppUrl) {
        this.newAppUrl = newAppUrl;
    }
}
