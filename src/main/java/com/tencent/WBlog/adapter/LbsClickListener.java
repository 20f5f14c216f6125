/*
 * A listener is made for each row with that row's item; on click it picks a latitude and longitude
 * from the item and passes them, with the item, to MapUtils.openSosoMapWithItem.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.MapUtils;

/**
 * Opens the map at the row's location: an original message's own location, or the root message's
 * location for every other type.
 */
class LbsClickListener implements View.OnClickListener {
    final MessageListAdapter adapter;
    final Context context;
    final MsgItem item;

    LbsClickListener(MessageListAdapter adapter, Context context, MsgItem item) {
        this.adapter = adapter;
        this.context = context;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Both values stay 0 when the gps record the branch reads is null, so the map still opens,
        // at 0 and 0.
        long latitude = 0;
        long longitude = 0;
        // Only the ORIGINAL type reads item.gps, and an original without gps does not fall back to
        // rootGps; every other type reads rootGps.
        if (item.type == MsgItem.FeedType.ORIGINAL.value()) {
            if (item.gps != null) {
                latitude = item.gps.Latitude;
                longitude = item.gps.Longitude;
            }
        } else if (item.rootGps != null) {
            latitude = item.rootGps.Latitude;
            longitude = item.rootGps.Longitude;
        }
        MapUtils.openSosoMapWithItem(context, latitude, longitude, item);
    }
}
