package com.tencent.WBlog.manager.listener;

import com.tencent.mapapi.service.routeplan.BusPlan;
import com.tencent.mapapi.service.routeplan.DrivingPlan;

import java.util.List;

/**
 * Hears the routes found for a map screen.
 */
public interface MapListener {

    /** The bus plans found, empty when there is none. */
    void onBusPlans(List<BusPlan> plans);

    /** The driving plan found, or null. */
    void onDrivingPlan(DrivingPlan plan);
}
