/*
 * Keeps the MapListener list that callers fill through getListeners(), and hands each bus-plan
 * list or driving plan to every listener in it.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.listener.MapListener;
import com.tencent.mapapi.service.routeplan.BusPlan;
import com.tencent.mapapi.service.routeplan.DrivingPlan;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the routes a map search found to the map screens listening.
 */
public class FeedManager {

    /**
     * The list is copy-on-write, so a listener can be added or removed during a dispatch without
     * breaking the loop, which sees the list as it was when the loop began.
     */
    private final List<MapListener> listeners = new CopyOnWriteArrayList<MapListener>();

    public List<MapListener> getListeners() {
        return listeners;
    }

    public void dispatchBusPlans(List<BusPlan> plans) {
        for (MapListener listener : listeners) {
            listener.onBusPlans(plans);
        }
    }

    public void dispatchDrivingPlan(DrivingPlan plan) {
        for (MapListener listener : listeners) {
            listener.onDrivingPlan(plan);
        }
    }
}
