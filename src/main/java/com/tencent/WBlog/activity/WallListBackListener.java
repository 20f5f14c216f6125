/*
 * The back button closes the wall list screen by finishing its activity.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class WallListBackListener implements View.OnClickListener {
    final WallListActivity activity;

    WallListBackListener(WallListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
