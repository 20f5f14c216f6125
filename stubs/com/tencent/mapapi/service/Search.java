/* Stand-in for the map SDK's search service (answered by its maker's servers): it keeps the settings it is handed and finds nothing. */
package com.tencent.mapapi.service;

import com.tencent.mapapi.service.routeplan.BusPlan;
import com.tencent.mapapi.service.routeplan.DrivingPlan;
import com.tencent.mapapi.tiles.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class Search {
    /** Hears the results of a search; no route is found here, so it hears none. */
    public interface SearchListener {
        void onBusPlanSearched(List<BusPlan> plans);

        void onDrivingPlanSearched(DrivingPlan plan);
    }

    private final SearchListener listener;
    private int poiPageCapacity;

    public Search(SearchListener listener) {
        this.listener = listener;
    }

    /** How many places one page of results holds. */
    public void setPoiPageCapacity(int capacity) {
        poiPageCapacity = capacity;
    }

    /** Bus routes between two points of a city: none found. */
    public void searchBusPlan(GeoPoint from, GeoPoint to, String city) {
        listener.onBusPlanSearched(new ArrayList<BusPlan>());
    }

    /** A driving route between two points: none found. */
    public void searchDrivingPlan(GeoPoint from, GeoPoint to) {
        listener.onDrivingPlanSearched(null);
    }
}
