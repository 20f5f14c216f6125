/*
 * Click listener that opens the activity's select-send dialog through showSelectSendDialog and
 * holds no state besides the activity.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class FastSendSelectDialogClickListener implements android.view.View.OnClickListener {
    final FastSendActivity activity;

    FastSendSelectDialogClickListener(FastSendActivity fastsendactivity)
    {
        super();
        activity = fastsendactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.showSelectSendDialog();
    }
}
