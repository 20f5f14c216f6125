/*
 * Submits the trimmed account and password with a login type of loginInfo.id, or 0 when there is
 * no loginInfo. A tap does nothing when no login callback is set.
 */
package com.tencent.WBlog.component;

import android.view.View;

class LoginSubmitGuardListener implements View.OnClickListener {
    final MobileLoginView owner;

    LoginSubmitGuardListener(MobileLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
       if (owner.loginCallback != null) {
            owner.loginCallback.onLogin(
                    owner.accountEdit.getText().toString().trim(),
                    owner.passwordEdit.getText().toString().trim(),
                    owner.loginInfo != null ? owner.loginInfo.id : 0);
        }
    }
}
