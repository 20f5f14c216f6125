/*
 * The back button finishes the wall message screen.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class WallMsgBackListener implements View.OnClickListener {
    final WallMsgListActivity activity;

    WallMsgBackListener(WallMsgListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
