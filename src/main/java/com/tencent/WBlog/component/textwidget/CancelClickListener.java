package com.tencent.WBlog.component.textwidget;

import android.content.DialogInterface;

/**
 * Low-memory warning declined: the dialog closes and the cell is not opened.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final CellTextView view;

    CancelClickListener(CellTextView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        view.invalidate();
    }
}
