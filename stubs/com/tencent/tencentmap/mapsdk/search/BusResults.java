/* Stand-in for the map SDK's search results: plain data. */
package com.tencent.tencentmap.mapsdk.search;

import java.util.List;

/** One page of bus lines found. */
public class BusResults {
    public List<BusItem> busItemList;
    public int totalNum;
    public String cityname;
}
