/*
 * Copies the date picked in the custom view into the date view's calendar, shows it as the
 * deadline, then closes the dialog.
 */
package com.tencent.WBlog.component.vote;

import android.content.DialogInterface;

/**
 * The custom date is confirmed: it becomes the deadline.
 */
class CustomDialogButtonListener implements DialogInterface.OnClickListener {
    final VoteEditDateView view;
    final VoteEditDateCustomView customView;

    CustomDialogButtonListener(VoteEditDateView view, VoteEditDateCustomView customView) {
        this.view = view;
        this.customView = customView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // setTime copies only the instant, so later changes to the picker's calendar don't reach
        // the deadline.
        view.calendar.setTime(customView.getCalendar().getTime());
        view.showDeadline();
        view.dismissDialog();
    }
}
