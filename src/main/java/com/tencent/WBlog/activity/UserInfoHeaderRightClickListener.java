package com.tencent.WBlog.activity;

import android.view.View;
import android.content.Context;

class UserInfoHeaderRightClickListener implements View.OnClickListener {
    final UserInfoActivity activity;
    final Context context;

    UserInfoHeaderRightClickListener(UserInfoActivity activity2, Context context2) {
        this.activity = activity2;
        this.context = context2;
    }

    @Override
    public void onClick(View v) {
        // Disabled until the account has loaded; then it follows or unfollows.
        this.activity.followUser();
    }
}
