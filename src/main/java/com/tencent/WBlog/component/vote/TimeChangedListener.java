/*
 * Makes every time picked in the TimePicker take effect at once in VoteEditDateCustomView, through
 * its applySelectedTime.
 */
package com.tencent.WBlog.component.vote;

import android.widget.TimePicker;

class TimeChangedListener implements TimePicker.OnTimeChangedListener {
    final VoteEditDateCustomView view;

    TimeChangedListener(VoteEditDateCustomView view) {
        this.view = view;
    }

    @Override
    public void onTimeChanged(TimePicker picker, int hourOfDay, int minute) {
        view.applySelectedTime();
    }
}
