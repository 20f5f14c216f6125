/* Stand-in for the map SDK's route overlays: draws the plan as a line from its start to its end. */
package com.tencent.mapapi.service.routeplan;

import android.app.Activity;

import com.tencent.mapapi.tiles.MapView;

public class BusPlanOverlay extends RouteOverlay {
    public BusPlanOverlay(Activity activity, MapView mapView) {
        super(activity, mapView);
    }

    public void setPlan(BusPlan plan) {
        setRoute(plan.start, plan.end);
    }
}
