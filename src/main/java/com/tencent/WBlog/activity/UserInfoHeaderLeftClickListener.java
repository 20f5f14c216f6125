/*
 * A click on the view it is set on finishes UserInfoActivity, closing the profile screen.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class UserInfoHeaderLeftClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoHeaderLeftClickListener(UserInfoActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
