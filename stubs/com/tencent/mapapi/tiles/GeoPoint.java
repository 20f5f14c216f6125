/* Stand-in for the map SDK (a tile renderer fed by its maker's servers): a plain view that keeps what the app hands it and draws its overlays. */
package com.tencent.mapapi.tiles;

/** A position in millionths of a degree. */
public class GeoPoint {
    private final int latitudeE6;
    private final int longitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }

    public int getLatitudeE6() {
        return latitudeE6;
    }

    public int getLongitudeE6() {
        return longitudeE6;
    }
}
