/*
 * Row holder whose collectViews hands the skin support base the row's views in a fixed order, so
 * skinning can reach each of them.
 */
package com.tencent.WBlog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.component.WallPicView;
import java.util.ArrayList;

/**
 * Caches a picture wall row: layout, title, distance, message count, icon, arrow and pictures.
 */
class WallViewHolder extends SkinSupportHelper {
    final PicWallListAdapter adapter;
    View itemLayout;
    TextView titleText;
    TextView distanceText;
    TextView msgCountText;
    ImageView icon;
    ImageView arrow;
    WallPicView picView;

    /**
     * Passes the adapter to the base class and keeps its own typed reference.
     */
    WallViewHolder(PicWallListAdapter adapter) {
        super(adapter);
        this.adapter = adapter;
    }

    @Override
    protected ArrayList<View> collectViews() {
        // A fresh list per call; fields not yet bound go in as null entries.
        ArrayList<View> views = new ArrayList<View>();
        views.add(itemLayout);
        views.add(titleText);
        views.add(distanceText);
        views.add(msgCountText);
        views.add(icon);
        views.add(arrow);
        views.add(picView);
        return views;
    }
}
