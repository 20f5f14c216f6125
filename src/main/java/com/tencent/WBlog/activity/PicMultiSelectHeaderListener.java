/*
 * Header actions for the picture grid: onShow calls the activity's cancel, and onRefresh calls
 * returnAlbum.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.TipListenerAdapter;

class PicMultiSelectHeaderListener extends TipListenerAdapter {
    final PicMultiSelectActivity activity;

    PicMultiSelectHeaderListener(PicMultiSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        activity.cancel();
    }

    @Override
    public void onRefresh() {
        activity.returnAlbum();
    }
}
