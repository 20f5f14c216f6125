/* Stand-in for the map SDK's route overlays: draws the plan as a line from its start to its end. */
package com.tencent.mapapi.service.routeplan;

import android.app.Activity;

import com.tencent.mapapi.tiles.MapView;

public class DrivingPlanOverlay extends RouteOverlay {
    public DrivingPlanOverlay(Activity activity, MapView mapView) {
        super(activity, mapView);
    }

    public void setPlan(DrivingPlan plan) {
        setRoute(plan.start, plan.end);
    }
}
