package com.tencent.WBlog.activity;

import android.view.View;

class WallMsgTitleListener implements View.OnClickListener {
    final WallMsgListActivity activity;

    WallMsgTitleListener(WallMsgListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        // The title offers the wall's filters when it has more than one (see updateHeaderVisibility).
        if (this.activity.wall.querySet > 1 && !this.activity.filterShown) {
            this.activity.showFilterDialog();
        }
    }
}
