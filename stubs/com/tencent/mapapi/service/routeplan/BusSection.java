/* Stand-in for the map SDK's search results: plain data. */
package com.tencent.mapapi.service.routeplan;

/** One bus ride of a bus plan. */
public class BusSection {
    public String name;
    public int stopNum;
}
