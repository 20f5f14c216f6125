/*
 * Maps list positions to three kinds of result. Position 0 returns type 1 with no extras. Position
 * 1 returns type 4 with the device fix bytes and the current location. Later positions return type
 * 3, which also carries the chosen PoiData.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.WBlog.model.PoiData;
import com.tencent.weibo.stat.StatReporter;

/**
 * Turns a tap on the nearby-location list into a RESULT_OK result and closes the map screen;
 * every branch finishes.
 */
class MapItemClickListener implements AdapterView.OnItemClickListener {
    final MicroblogMapActivity activity;

    MapItemClickListener(MicroblogMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int p, long id) {
        // Every branch sets RESULT_OK before calling finish(), so the caller receives the extras
        // of whichever branch ran.
        if (p == 0) {
            Intent intent = new Intent();
            intent.putExtra("mapactivityfinishType", 1);
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        } else if (p == 1) {
            Intent intent2 = new Intent();
            intent2.putExtra("mapactivityfinishType", 4);
            intent2.putExtra("gps_data",
                    this.activity.mFixDeviceData);
            intent2.putExtra("gps_info",
                    this.activity.currentLocation);
            this.activity.setResult(Activity.RESULT_OK, intent2);
            this.activity.finish();
        } else {
            // Rows are offset by one from mData. Example: tapping position 3 sends mData.get(2).
            PoiData data = this.activity.mData.get(p - 1);
            // Only the recorded statistic depends on whether the POI's count is above zero; the
            // result intent is built the same way either way.
            if (data.getCount() > 0) {
                StatReporter.reportClick(290, 2911);
            } else {
                StatReporter.reportClick(290, 2912);
            }
            Intent intent3 = new Intent();
            intent3.putExtra("mapactivityfinishType", 3);
            intent3.putExtra("poi", data);
            intent3.putExtra("gps_data",
                    this.activity.mFixDeviceData);
            intent3.putExtra("gps_info",
                    this.activity.currentLocation);
            this.activity.setResult(Activity.RESULT_OK, intent3);
            this.activity.finish();
        }
    }
}
