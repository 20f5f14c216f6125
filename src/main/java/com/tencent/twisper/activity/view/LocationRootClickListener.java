package com.tencent.twisper.activity.view;

import android.app.AlertDialog;
import android.view.View;

/**
 * A tap on the location chip: with a place shown it offers to remove it; without one it starts
 * locating, unless a request is on its way.
 */
class LocationRootClickListener implements View.OnClickListener {
    final LocationView view;
    final AlertDialog.Builder dialogBuilder;

    LocationRootClickListener(LocationView view, AlertDialog.Builder dialogBuilder) {
        this.view = view;
        this.dialogBuilder = dialogBuilder;
    }

    public void onClick(View v) {
        if (view.status == LocationView.LocationStatus.OpenedLocation) {
            dialogBuilder.show();
        } else if (view.status != LocationView.LocationStatus.RequestingLocation) {
            view.startLocating();
        }
    }
}
