package com.tencent.WBlog.activity;

import android.content.DialogInterface;

import com.tencent.weibo.stat.StatReporter;

/**
 * Over-length dialog of the gallery input: item 0 cuts the extra text and sends.
 */
class GalleryOverLimitDialogListener implements DialogInterface.OnClickListener {
    final MicroGalleryInput activity;

    GalleryOverLimitDialogListener(MicroGalleryInput activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.contentEdit.trimToLimit(0);
            StatReporter.reportClick(280, 2813);
            activity.sendContent();
        }
    }
}
