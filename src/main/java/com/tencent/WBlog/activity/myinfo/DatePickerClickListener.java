/*
 * Click listener that opens the education screen's date picker dialog through showDatePickerDialog
 * when its view is tapped.
 */
package com.tencent.WBlog.activity.myinfo;

import android.view.View;

class DatePickerClickListener implements View.OnClickListener {
    final MyInfoEducationActivity activity;
    
    DatePickerClickListener(MyInfoEducationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	activity.showDatePickerDialog();
    }
}
