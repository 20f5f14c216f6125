/*
 * Opens the phone number login screen, started from the login form's context, when its button is
 * tapped.
 */
package com.tencent.WBlog.component;

import android.content.Intent;
import android.view.View;

import com.tencent.WBlog.activity.MobileLoginActivity;

class PhoneLoginClickListener implements View.OnClickListener {
    final NomarlLoginView owner;

    PhoneLoginClickListener(NomarlLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The intent names the activity class directly.
        owner.getContext().startActivity(new Intent(owner.getContext(), MobileLoginActivity.class));
    }
}
