package com.tencent.WBlog.component;

import android.view.View;

class LoginCancelClickListener implements View.OnClickListener {
    final MobileLoginView owner;

    LoginCancelClickListener(MobileLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The forgot-password link; if no callback is set, it does nothing.
        if (owner.loginCallback != null) {
            owner.loginCallback.onForgotPassword();
        }
    }
}
