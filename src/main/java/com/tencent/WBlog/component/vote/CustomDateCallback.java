package com.tencent.WBlog.component.vote;

import android.app.Dialog;

import java.util.Calendar;

/**
 * Keeps the custom date dialog's title on the date being picked.
 */
class CustomDateCallback implements DateTimeSelectListener {
    final VoteEditDateView view;
    final Dialog dialog;

    CustomDateCallback(VoteEditDateView view, Dialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onDateTimeSelected(Calendar calendar) {
        view.setDialogDate(dialog, calendar);
    }
}
