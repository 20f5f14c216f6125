package com.tencent.WBlog.activity;

import android.view.View;

class CloseClickListener3 implements View.OnClickListener {
    final SeedMsgListActivity activity;

    @Override
    public void onClick(View view) {
        activity.finish();
    }

    CloseClickListener3(SeedMsgListActivity seedMsgListActivity) {
        activity = seedMsgListActivity;
    }
}
