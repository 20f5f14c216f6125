/*
 * Events a login view sends: forgotten password, a login attempt, and cancel.
 */
package com.tencent.WBlog.component;

public interface LoginCallback {
    public void onForgotPassword();

    public void onLogin(String userName, String userPwd, int loginType);

    public void onCancel();
}
