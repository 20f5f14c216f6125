/*
 * Keeps the view and the cell, so the dialog's button, pressed later, can still open the cell it
 * was built for.
 */
package com.tencent.WBlog.component.textwidget;

import android.content.DialogInterface;

/**
 * Low-memory warning confirmed: the clicked cell opens anyway.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
    final CellTextView view;
    final TextCell cell;

    ConfirmClickListener(CellTextView view, TextCell cell) {
        this.view = view;
        this.cell = cell;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The pressed button is not checked, so any click opens the cell.
        view.startCellIntent(cell);
    }
}
