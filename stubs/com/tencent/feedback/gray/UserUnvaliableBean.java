/* Stand-in for the grey-release SDK's notice data: plain data. */
package com.tencent.feedback.gray;

import java.io.Serializable;

/** Why this user may not use the build, and where to register. */
public class UserUnvaliableBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String reason;
    private String registerUrl;

    public synchronized String getReason() {
        return reason;
    }

    public synchronized void setReason(String reason) {
        this.reason = reason;
    }

    public synchronized String getRegisterUrl() {
        return registerUrl;
    }

    public synchronized void setRegisterUrl(String registerUrl) {
        this.registerUrl = registerUrl;
    }
}
