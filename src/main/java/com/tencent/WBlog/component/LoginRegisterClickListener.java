/*
 * Opens the registration selection screen from the MobileLoginView's own context, passing the
 * view's sourceType under the extra login_from_type.
 */
package com.tencent.WBlog.component;

import android.content.Intent;
import android.view.View;

import com.tencent.WBlog.activity.RegisterSelectionActivity;

class LoginRegisterClickListener implements View.OnClickListener {
    final MobileLoginView owner;

    LoginRegisterClickListener(MobileLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getContext(),
                RegisterSelectionActivity.class);
        intent.putExtra("login_from_type",
                owner.sourceType);
        owner.getContext().startActivity(intent);
    }
}
