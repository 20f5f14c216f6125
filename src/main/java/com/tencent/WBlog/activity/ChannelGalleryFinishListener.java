/*
 * Closes the channel gallery activity on any click on the view it is attached to.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class ChannelGalleryFinishListener implements View.OnClickListener {

    final ChannelGalleryActivity activity;

    ChannelGalleryFinishListener(ChannelGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
