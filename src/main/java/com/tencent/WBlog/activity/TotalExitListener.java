/*
 * When the exit button of the confirm dialog is clicked, runs the fragment activity's totalExit.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.activity.dialog.ConfirmListener;

class TotalExitListener extends ConfirmListener {

    final BaseFragmentActivity activity;

    TotalExitListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExitClicked() {
        activity.totalExit();
    }
}
