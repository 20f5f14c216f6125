package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.utils.MapUtils;

/**
 * Travel map of the detail screen: opens the travelled place on the map, unless the message comes
 * from a wall or around list.
 */
class ThroughMapClickListener implements View.OnClickListener {
    final MessageDetailActivity activity;

    ThroughMapClickListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mMsg != null && activity.canPassThrough()) {
            MapUtils.openMap(activity, activity.mMsg.travellingLatitude, activity.mMsg.travellingLongitude);
        }
    }
}
