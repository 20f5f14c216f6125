/* Stand-in for the map SDK (a tile renderer fed by its maker's servers): a plain view that keeps what the app hands it and draws its overlays. */
package com.tencent.tencentmap.mapsdk.map;

import android.graphics.Canvas;

/** Something drawn over the map; MapView draws its overlays in the order they were added. */
public class Overlay {
    public void draw(Canvas canvas, MapView mapView) {
    }
}
