/*
 * Click listener that finishes the HotMsgListActivity it holds, no matter which view was clicked.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class HotMsgBackClickListener implements View.OnClickListener {
    final HotMsgListActivity activity;

    HotMsgBackClickListener(HotMsgListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
