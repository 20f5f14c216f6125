/* Stand-in for the map SDK (a tile renderer fed by its maker's servers): a plain view that keeps what the app hands it and draws its overlays. */
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * No map tiles: a plain background with the overlays drawn over it. Points are placed linearly
 * around the centre, 256 * 2^zoom pixels to 360 degrees.
 */
public class MapView extends View {
    public class MapController {
        public void setZoom(int zoomLevel) {
            zoom = zoomLevel;
            invalidate();
        }

        public void animateTo(GeoPoint point) {
            center = point;
            invalidate();
        }
    }

    public class Projection {
        public Point toPixels(GeoPoint point, Point out) {
            double scale = 256.0 * Math.pow(2, zoom) / 360e6;
            Point p = out != null ? out : new Point();
            p.x = getWidth() / 2 + (int) ((point.getLongitudeE6() - center.getLongitudeE6()) * scale);
            p.y = getHeight() / 2 - (int) ((point.getLatitudeE6() - center.getLatitudeE6()) * scale);
            return p;
        }
    }

    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final MapController controller = new MapController();
    private final Projection projection = new Projection();
    private boolean builtInZoomControls;
    int zoom = 10;
    GeoPoint center = new GeoPoint(0, 0);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Kept; this view draws no zoom buttons. */
    public void setBuiltInZoomControls(boolean on) {
        builtInZoomControls = on;
    }

    public MapController getController() {
        return controller;
    }

    public void addOverlay(Overlay overlay) {
        overlays.add(overlay);
        invalidate();
    }

    public Projection getProjection() {
        return projection;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xe8, 0xe4, 0xd8));
        for (Overlay overlay : overlays) {
            overlay.draw(canvas, this);
        }
    }
}
