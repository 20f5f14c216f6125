/*
 * Snap-stop callback that, in mode 0 only, rebuilds the day column for the year and month now at
 * the wheel centers.
 */
package com.tencent.WBlog.activity.myinfo;

class MonthChangeListener extends OnScrollStopListener {
    final DatePickerDialog dialog;

    MonthChangeListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSnapFinished() {
        if (dialog.mode == 0) {
            DatePickerViewHolder yearHolder = dialog.yearList.getCenterItem();
            int iYear = yearHolder.index;

            DatePickerViewHolder monthHolder = dialog.monthList.getCenterItem();
            int iMonth = monthHolder.index;

            // Subtracts one because getDaysInMonth passes the month straight to Calendar.MONTH,
            // which counts from zero.
            int[] days = dialog.getDaysInMonth(iYear, iMonth - 1);
            DatePickerDialog.refreshDays(dialog, days);
        }
    }
}
