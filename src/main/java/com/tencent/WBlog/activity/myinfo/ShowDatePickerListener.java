/*
 * Click handler that only asks MyInfoWorkActivity to show its date picker dialog.
 */
package com.tencent.WBlog.activity.myinfo;

import android.view.View;

class ShowDatePickerListener implements View.OnClickListener {
    final MyInfoWorkActivity activity;

    ShowDatePickerListener(MyInfoWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDatePickerDialog();
    }
}
