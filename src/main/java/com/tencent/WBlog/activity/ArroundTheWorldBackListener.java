/*
 * Click listener that finishes ArroundTheWorldMsgGalleryActivity, whichever view was clicked.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class ArroundTheWorldBackListener implements View.OnClickListener {

    final ArroundTheWorldMsgGalleryActivity activity;

    ArroundTheWorldBackListener(ArroundTheWorldMsgGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
