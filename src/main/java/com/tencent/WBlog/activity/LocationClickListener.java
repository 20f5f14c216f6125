package com.tencent.WBlog.activity;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.dialog.ClickHandlerBase;

/**
 * Location rows of the detail screen open the message's place on the map.
 */
class LocationClickListener extends ClickHandlerBase {
    final MessageDetailActivity activity;

    LocationClickListener(MessageDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleClick(View v) {
        activity.startSoSoMap();
    }
}
