/* Stand-in for the map SDK's search results: plain data. */
package com.tencent.mapapi.service.routeplan;

/** The walk before (or after) a bus ride of a bus plan. */
public class TransferSection {
    public String walkDirection;
    public int walkDistance;
    public String getOnStop;
    public String getOffStop;
}
