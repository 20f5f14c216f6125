/*
 * Click listener that finishes the HotAlbumActivity it holds, no matter which view was clicked.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class HotAlbumBackClickListener implements View.OnClickListener {
    final HotAlbumActivity activity;

    HotAlbumBackClickListener(HotAlbumActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
