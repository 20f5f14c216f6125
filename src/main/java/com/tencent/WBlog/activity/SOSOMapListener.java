/*
 * Tip listener for the map screen: show closes the activity and refresh opens street view for the
 * current message's GPS position. Without street-view info on the message, one is built from the
 * GPS svLatitude and svLongitude with both leading fields 0; a null msgItem does nothing.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.TipListenerAdapter;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.cannon.ShareInfoStreetView;

class SOSOMapListener extends TipListenerAdapter {
    final SOSOMapAcivity activity;

    @Override
    public void onShow() {
        activity.finish();
    }

    @Override
    public void onRefresh() {
        if (activity.msgItem != null) {
            if (activity.msgItem.streetViewInfo != null) {
                IntentUtils.openStreetView(activity, activity.msgItem.gps, activity.msgItem.streetViewInfo);
            } else {
                IntentUtils.openStreetView(activity, activity.msgItem.gps, new ShareInfoStreetView(0, 0, activity.msgItem.gps.svLatitude, activity.msgItem.gps.svLongitude));
            }
        }
    }

    SOSOMapListener(SOSOMapAcivity mapActivity) {
        activity = mapActivity;
    }
}
