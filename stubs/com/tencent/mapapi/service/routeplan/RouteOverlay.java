/* Stand-in for the map SDK's route overlays: draws the plan as a line from its start to its end. */
package com.tencent.mapapi.service.routeplan;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.tencent.mapapi.tiles.GeoPoint;
import com.tencent.mapapi.tiles.MapView;
import com.tencent.mapapi.tiles.Overlay;

/** What the bus and driving plan overlays share. */
class RouteOverlay extends Overlay {
    private final MapView mapView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    GeoPoint start;
    GeoPoint end;

    RouteOverlay(Activity activity, MapView mapView) {
        this.mapView = mapView;
        paint.setColor(Color.BLUE);
        paint.setStrokeWidth(6);
    }

    void setRoute(GeoPoint start, GeoPoint end) {
        this.start = start;
        this.end = end;
        mapView.postInvalidate();
    }

    /** Centres the map on the start of the route. */
    public void animateTo() {
        if (start != null) {
            mapView.getController().animateTo(start);
        }
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (start != null && end != null) {
            Point a = mapView.getProjection().toPixels(start, null);
            Point b = mapView.getProjection().toPixels(end, null);
            canvas.drawLine(a.x, a.y, b.x, b.y, paint);
        }
    }
}
