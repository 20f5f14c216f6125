/*
 * Any click, whichever view it came from, goes straight to openAtContacts on the gallery input
 * screen.
 */
package com.tencent.WBlog.activity;

import android.view.View;

/**
 * The @ button opens the contact picker.
 */
class GalleryAtClickListener implements View.OnClickListener {
    final MicroGalleryInput activity;

    GalleryAtClickListener(MicroGalleryInput activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAtContacts();
    }
}
