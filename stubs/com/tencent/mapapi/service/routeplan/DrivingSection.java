/* Stand-in for the map SDK's search results: plain data. */
package com.tencent.mapapi.service.routeplan;

/** One step of a driving plan, as text. */
public class DrivingSection {
    public String content;
}
