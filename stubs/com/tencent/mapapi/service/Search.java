/* Stand-in for the map SDK's search service (answered by its maker's servers): it keeps the settings it is handed and finds nothing. */
package com.tencent.mapapi.service;

public class Search {
    /** Hears the results of a search; no search is run here, so it hears nothing. */
    public interface SearchListener {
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
}
