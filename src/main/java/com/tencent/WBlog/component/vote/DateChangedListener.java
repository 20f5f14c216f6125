/*
 * Each date change makes the custom view recompute its selected time; the year, month and day
 * passed in are not used.
 */
package com.tencent.WBlog.component.vote;

import android.widget.DatePicker;

class DateChangedListener implements DatePicker.OnDateChangedListener {
    final VoteEditDateCustomView view;

    DateChangedListener(VoteEditDateCustomView view) {
        this.view = view;
    }

    @Override
    public void onDateChanged(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
        view.applySelectedTime();
    }
}
