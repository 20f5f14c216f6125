package com.tencent.WBlog.component.login;

/**
 * NormalLoginViewV6 hands the typed account and password here when its login button is pressed.
 */
public interface LoginListener {
    public void onLogin(String account, String password);
}
