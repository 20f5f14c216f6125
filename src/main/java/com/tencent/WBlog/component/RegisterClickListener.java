/*
 * A click on the login view's register control opens RegisterSelectionActivity from the view's
 * context, passing the view's loginType under the extra key "login_from_type".
 */
package com.tencent.WBlog.component;

import android.content.Intent;
import android.view.View;

import com.tencent.WBlog.activity.RegisterSelectionActivity;

class RegisterClickListener implements View.OnClickListener {
    final NomarlLoginView owner;

    RegisterClickListener(NomarlLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getContext(), RegisterSelectionActivity.class);
        intent.putExtra("login_from_type", owner.loginType);
        owner.getContext().startActivity(intent);
    }
}
