/*
 * Confirmation listener that runs the activity's total exit once the user confirms.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.activity.dialog.ConfirmListener;

class ExitCallback extends ConfirmListener {

    @Override
    public void onConfirm()
    {
        outerActivity.totalExit();
    }

    final BaseActivity outerActivity;

    ExitCallback(BaseActivity baseactivity) {
        super();
        outerActivity = baseactivity;
    }
}
