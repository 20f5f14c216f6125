/*
 * Click handler that passes every tap, whatever view was clicked, to openCloseProfile on the user
 * info screen.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class OpenProfileClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    OpenProfileClickListener(UserInfoActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        this.activity.openCloseProfile();
    }
}
