/*
 * A tap on the login button passes the form's account, password and login type to the form's
 * callback.
 */
package com.tencent.WBlog.component;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final NomarlLoginView owner;

    LoginClickListener(NomarlLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // With no callback set, the tap does nothing; both texts are trimmed first.
        if (owner.callback != null) {
            owner.callback.onLogin(owner.accountInput.getText().toString().trim(),
                    owner.passwordInput.getText().toString().trim(), owner.loginType);
        }
    }
}
