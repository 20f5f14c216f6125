/* Stand-in for the map SDK (a tile renderer fed by its maker's servers): a plain view that keeps what the app hands it and draws its overlays. */
package com.tencent.mapapi.tiles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * No map tiles: a plain background with the overlays drawn over it. Points are placed linearly
 * around the centre, 256 * 2^zoom pixels to 360 degrees. A tap is offered to the overlays, top
 * one first.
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
            Point p = out != null ? out : new Point();
            p.x = getWidth() / 2 + (int) ((point.getLongitudeE6() - center.getLongitudeE6()) * scale());
            p.y = getHeight() / 2 - (int) ((point.getLatitudeE6() - center.getLatitudeE6()) * scale());
            return p;
        }

        public GeoPoint fromPixels(int x, int y) {
            return new GeoPoint(center.getLatitudeE6() - (int) ((y - getHeight() / 2) / scale()),
                    center.getLongitudeE6() + (int) ((x - getWidth() / 2) / scale()));
        }
    }

    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final MapController controller = new MapController();
    private final Projection projection = new Projection();
    int zoom = 10;
    GeoPoint center = new GeoPoint(0, 0);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Pixels per millionth of a degree. */
    double scale() {
        return 256.0 * Math.pow(2, zoom) / 360e6;
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public Projection getProjection() {
        return projection;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xe8, 0xe4, 0xd8));
        for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
            overlay.draw(canvas, this, false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        List<Overlay> all = new ArrayList<Overlay>(overlays);
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).onTouchEvent(event, this)) {
                return true;
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            GeoPoint p = projection.fromPixels((int) event.getX(), (int) event.getY());
            for (int i = all.size() - 1; i >= 0; i--) {
                if (all.get(i).onTap(p, this)) {
                    break;
                }
            }
        }
        return true;
    }
}
