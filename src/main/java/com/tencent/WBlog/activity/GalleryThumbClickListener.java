package com.tencent.WBlog.activity;

import android.view.View;

/**
 * The photo thumbnail shows or hides the photo panel.
 */
class GalleryThumbClickListener implements View.OnClickListener {
    final MicroGalleryInput activity;

    GalleryThumbClickListener(MicroGalleryInput activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.togglePhotoView();
    }
}
