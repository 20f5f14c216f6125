/*
 * Click listener that finishes the discovery activity when its close control is tapped.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class DiscoveryCloseListener implements View.OnClickListener {
    final DiscoveryActivity activity;

    DiscoveryCloseListener(DiscoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
