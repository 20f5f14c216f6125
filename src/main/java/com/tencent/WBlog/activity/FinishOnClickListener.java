/*
 * Closes the browse settings screen on any click on the view it is attached to.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {

    final BrowseSettingActivity activity;

    FinishOnClickListener(BrowseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
