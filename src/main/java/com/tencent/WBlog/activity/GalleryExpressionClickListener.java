package com.tencent.WBlog.activity;

import android.view.View;

/**
 * The expression button shows or hides the emoticon panel.
 */
class GalleryExpressionClickListener implements View.OnClickListener {
    final MicroGalleryInput activity;

    GalleryExpressionClickListener(MicroGalleryInput activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleEmoView();
    }
}
