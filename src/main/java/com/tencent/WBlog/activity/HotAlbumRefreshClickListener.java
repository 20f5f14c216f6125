/*
 * Click listener that scrolls the gallery back to its origin at 0,0 and then asks the activity to
 * reload its data.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class HotAlbumRefreshClickListener implements View.OnClickListener {
    final HotAlbumActivity activity;

    HotAlbumRefreshClickListener(HotAlbumActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        this.activity.gallery.smoothScrollTo(0, 0);
        this.activity.reflashData();
    }
}
