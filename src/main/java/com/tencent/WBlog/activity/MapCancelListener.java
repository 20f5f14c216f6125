/*
 * Tip listener for the map screen. As soon as the tip is shown, it returns RESULT_OK with
 * mapactivityfinishType 2 and finishes the map activity, attaching no location data.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;
import android.content.Intent;

import com.tencent.WBlog.component.TipListenerAdapter;

class MapCancelListener extends TipListenerAdapter {
    final MicroblogMapActivity activity;

    MapCancelListener(MicroblogMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        Intent intent = new Intent();
        intent.putExtra("mapactivityfinishType", 2);
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
