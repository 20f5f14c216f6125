/* Stand-in for the map SDK's search results: plain data. */
package com.tencent.tencentmap.mapsdk.search;

import java.util.List;

/** One page of places found. */
public class PoiResults {
    public List<PoiItem> poiItems;
    public int allPoiCount;
}
