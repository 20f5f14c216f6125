/*
 * Close button of the seed message list: any click on it finishes that activity.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class SeedMsgCloseClickListener implements View.OnClickListener {
    final SeedMsgListActivity activity;

    @Override
    public void onClick(View view) {
        activity.finish();
    }

    SeedMsgCloseClickListener(SeedMsgListActivity seedMsgListActivity) {
        activity = seedMsgListActivity;
    }
}
