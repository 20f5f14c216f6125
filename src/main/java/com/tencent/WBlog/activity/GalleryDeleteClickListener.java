/*
 * One object serves as both the button listener and the dialog listener. The button click records
 * in overLimit whether the text is longer than allowed and shows the matching list, and the item
 * click reads that flag to map the index to trim or clear, reporting each action to stats.
 */
package com.tencent.WBlog.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.weibo.stat.StatReporter;

/**
 * Delete button of the gallery input: over the limit the text can be cut to the limit or cleared,
 * otherwise only cleared.
 */
class GalleryDeleteClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final MicroGalleryInput activity;
    /**
     * Kept between the two clicks, because which list was shown decides what each item index
     * means.
     */
    private boolean overLimit;

    GalleryDeleteClickListener(MicroGalleryInput activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        overLimit = activity.contentEdit.getWeiboLength() > activity.contentEdit.getMaxLength();
        new AlertDialog.Builder(activity.context).setTitle(R.string.dialog_delete_title)
                .setItems(overLimit ? R.array.dialog_delete_text_over : R.array.dialog_delete_text, this)
                .create().show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (overLimit && which == 0) {
            activity.contentEdit.trimToLimit(0);
            StatReporter.reportPage(activity.getBaseContext(), 2812);
        } else if (which == (overLimit ? 1 : 0)) {
            activity.contentEdit.getEditableText().clear();
            StatReporter.reportPage(activity.getBaseContext(), 2811);
        }
    }
}
