/* Stand-in for the map SDK's search results: plain data. */
package com.tencent.mapapi.service.routeplan;

import com.tencent.mapapi.tiles.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/** A driving route from start to end. */
public class DrivingPlan {
    public GeoPoint start;
    public GeoPoint end;
    public List<DrivingSection> sections = new ArrayList<DrivingSection>();
}
