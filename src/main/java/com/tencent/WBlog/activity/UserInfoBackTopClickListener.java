/*
 * A click on the view it is set on calls back2Top on the held UserInfoActivity; the clicked view
 * is not read.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class UserInfoBackTopClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoBackTopClickListener(UserInfoActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        this.activity.back2Top();
    }
}
