/*
 * Click listener that finishes the quick send activity when its close control is tapped.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class FastSendCloseListener implements View.OnClickListener {
    final FastSendActivity activity;

    FastSendCloseListener(FastSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
