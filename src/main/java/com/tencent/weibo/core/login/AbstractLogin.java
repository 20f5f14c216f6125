/*
 * Contract for a login backend: password or ticket login, picture-verification refresh and check,
 * and per-uin clearing and lookup of stored signatures. Results are reported through the
 * LoginCallback set by setCallback.
 */
package com.tencent.weibo.core.login;

public abstract class AbstractLogin {

    /**
     * LoginManager checks this for null before each report, so results are dropped while no
     * callback is set.
     */
    protected LoginCallback callback;

    public abstract void refreshPicture(String uin);

    public abstract void login(String username, String password, int loginType);

    public abstract void checkPicture(String uin, byte pictureData[]);

    public abstract boolean clearLogin(String uin);

    public abstract byte[] getLocalSig(String uin);

    public abstract boolean hasLocalSig(String uin);

    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

}
