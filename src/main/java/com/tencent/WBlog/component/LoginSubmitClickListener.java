/*
 * Submits the login form: the trimmed account and password go to the login callback, with the
 * login type taken from loginInfo.id, or 0 when loginInfo is null.
 */
package com.tencent.WBlog.component;

import android.view.View;

class LoginSubmitClickListener implements View.OnClickListener {
    final MobileLoginView owner;

    LoginSubmitClickListener(MobileLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.loginCallback.onLogin(
                owner.accountEdit.getText().toString().trim(),
                owner.passwordEdit.getText().toString().trim(),
                owner.loginInfo != null ? owner.loginInfo.id : 0);
    }
}
