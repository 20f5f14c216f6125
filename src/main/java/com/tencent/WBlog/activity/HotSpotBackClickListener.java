/*
 * Click listener that finishes the HotSpotActivity it holds, no matter which view was clicked.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class HotSpotBackClickListener implements View.OnClickListener {
    final HotSpotActivity activity;

    HotSpotBackClickListener(HotSpotActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
