package com.tencent.WBlog.activity;

import android.view.View;

/**
 * Location icon of the detail screen: opens the place on the map, with its street view when it
 * has one.
 */
class LocationIconClickListener implements View.OnClickListener {
    final MessageDetailActivity activity;

    LocationIconClickListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startSoSoMap();
    }
}
