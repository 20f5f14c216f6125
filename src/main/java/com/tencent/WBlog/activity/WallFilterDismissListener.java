package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class WallFilterDismissListener implements DialogInterface.OnDismissListener {
    final WallMsgListActivity activity;

    WallFilterDismissListener(WallMsgListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The title arrow points down again once the filter list is gone.
        this.activity.header.setTitleIconLevel(1);
        this.activity.filterShown = false;
    }
}
