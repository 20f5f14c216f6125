/*
 * Date-picker callback for the work screen. It formats the year and month with formatAgeRange into
 * content slot 1. It then copies the edit field's text from the list's first child into slot 0 and
 * updates the button state from the year and month; the day is ignored.
 */
package com.tencent.WBlog.activity.myinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.StringUtils;

class WorkDateSelectListener extends DatePickerListener {
    final MyInfoWorkActivity activity;

    WorkDateSelectListener(MyInfoWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateChanged(int year, int month, int day) {
        String strTime = StringUtils.formatAgeRange(year, month);
        activity.mAdapter.setContent(strTime, 1);
        // getChildAt(0) returns the first visible child, so this reads whichever row is currently
        // at the top of the list.
        View convertView = activity.mListView.getChildAt(0);
        EditText edit = (EditText) ((RelativeLayout) convertView).findViewById(R.id.contents_edit);
        activity.mAdapter.setContent(edit.getText().toString(), 0);
        activity.updateBtnState(year, month);
    }
}
