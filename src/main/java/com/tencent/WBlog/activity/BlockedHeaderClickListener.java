package com.tencent.WBlog.activity;

import android.view.View;

class BlockedHeaderClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    BlockedHeaderClickListener(UserInfoActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        // The header button of a blocked user offers to unblock.
        this.activity.cancelBlackAccount();
    }
}
