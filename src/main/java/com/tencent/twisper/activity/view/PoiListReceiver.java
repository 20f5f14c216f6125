package com.tencent.twisper.activity.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.weibo.cannon.GpsInf;

/**
 * The reply to the location chip's place request: the place found is shown and kept with the
 * whisper; without one the chip goes back to "add location".
 */
class PoiListReceiver extends BroadcastReceiver {
    final LocationView view;

    PoiListReceiver(LocationView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (view.status != LocationView.LocationStatus.RequestingLocation) {
            return;
        }
        GpsInf place = (GpsInf) intent.getSerializableExtra("gpsInf");
        if (intent.getIntExtra("ret", -1) != 0 || place == null) {
            view.reset();
            return;
        }
        view.status = LocationView.LocationStatus.OpenedLocation;
        view.rootLayout.setSelected(true);
        view.descText.setText(TextUtils.isEmpty(place.MchtName) ? place.Address : place.MchtName);
        view.progressBar.setVisibility(View.GONE);
        view.iconView.setVisibility(View.VISIBLE);
    }
}
