package com.tencent.WBlog.activity;

import android.view.View;

/**
 * Close button of the gallery input; the text is kept as a draft when the screen pauses.
 */
class GalleryCloseClickListener implements View.OnClickListener {
    final MicroGalleryInput activity;

    GalleryCloseClickListener(MicroGalleryInput activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
