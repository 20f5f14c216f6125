/*
 * Turns the chosen period into a deadline counted from now and shows it; the custom item opens
 * another dialog instead.
 */
package com.tencent.WBlog.component.vote;

import android.content.DialogInterface;

import java.util.Calendar;

/**
 * Items of the pick dialog, in order: one day, one week and one month from now, a custom date,
 * cancel.
 */
class PickDialogListener implements DialogInterface.OnClickListener {
    final VoteEditDateView view;

    PickDialogListener(VoteEditDateView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog closes first for every item, so cancel and unknown items do nothing more.
        view.dismissDialog();
        // Counted from this moment: one month from 10:00 on the 31st of January gives the last day
        // of February at 10:00.
        Calendar deadline = Calendar.getInstance();
        switch (which) {
            case 0:
                deadline.add(Calendar.DAY_OF_MONTH, 1);
                break;
            case 1:
                deadline.add(Calendar.WEEK_OF_YEAR, 1);
                break;
            case 2:
                deadline.add(Calendar.MONTH, 1);
                break;
            case 3:
                view.showCustomDialog();
                // The calendar is left untouched until the custom dialog is confirmed.
                return;
            default:
                return;
        }
        view.calendar.setTime(deadline.getTime());
        view.showDeadline();
    }
}
