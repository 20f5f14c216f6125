/* Stand-in for the map SDK (a tile renderer fed by its maker's servers): a plain view that keeps what the app hands it and draws its overlays. */
package com.tencent.mapapi.tiles;

import android.graphics.drawable.Drawable;

/** A marked point with a title and a snippet. */
public class OverlayItem {
    GeoPoint mPoint;
    protected String mTitle;
    protected String mSnippet;
    private Drawable marker;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        mPoint = point;
        mTitle = title;
        mSnippet = snippet;
    }

    public GeoPoint getPoint() {
        return mPoint;
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
    }

    /** The same marker in every state. */
    public Drawable getMarker(int state) {
        return marker;
    }

    /** There is no separate shadow picture: the marker serves. */
    public Drawable getMarkerShadow() {
        return marker;
    }
}
