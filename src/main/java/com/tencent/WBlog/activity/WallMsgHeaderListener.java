package com.tencent.WBlog.activity;

import android.view.View;

class WallMsgHeaderListener implements View.OnClickListener {
    final WallMsgListActivity activity;

    WallMsgHeaderListener(WallMsgListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        // A tap on the header goes back to the first message.
        this.activity.messagePage.backToTop();
    }
}
