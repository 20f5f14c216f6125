/*
 * Click listener that opens the MobileLoginView's popup menu on every tap of the attached view.
 */
package com.tencent.WBlog.component;

import android.view.View;

class LoginKeyClickListener implements View.OnClickListener {
    final MobileLoginView owner;

    LoginKeyClickListener(MobileLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showPopupMenu();
    }
}
