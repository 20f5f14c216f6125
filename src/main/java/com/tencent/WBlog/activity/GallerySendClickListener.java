/*
 * Every click sends the gallery input's text through sendContent; the clicked view is not used.
 */
package com.tencent.WBlog.activity;

import android.view.View;

/**
 * Send button of the gallery input.
 */
class GallerySendClickListener implements View.OnClickListener {
    final MicroGalleryInput activity;

    GallerySendClickListener(MicroGalleryInput activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendContent();
    }
}
