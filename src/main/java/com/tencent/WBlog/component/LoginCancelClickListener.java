package com.tencent.WBlog.component;

import android.view.View;

class LoginCancelClickListener implements View.OnClickListener {
    final MobileLoginView owner;

    LoginCancelClickListener(MobileLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // If no callback is set, cancel does nothing.
        if (owner.loginCallback != null) {
            owner.loginCallback.onCancel();
        }
    }
}
