/*
 * Map overlay that marks the map activity's simulated location with a pin bitmap and, when an
 * address is set, a tip bubble holding that address above the pin. Each draw reads the location,
 * address, tip size, drawable and text paint from the activity, so changing those fields changes
 * the next frame; nothing is drawn while the location is null.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.Overlay;

class MapMarkerOverlay extends Overlay {
    private Context context;
    final SOSOMapAcivity activity;
    private Paint paint = null;
    private Bitmap pinBitmap;
    private Bitmap secondBitmap;

    public MapMarkerOverlay(SOSOMapAcivity mapActivity, Bitmap pinBitmap, Bitmap secondBitmap, Context context) {
        this.activity = mapActivity;
        this.pinBitmap = pinBitmap;
        this.secondBitmap = secondBitmap;
        this.context = context;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView) {
        if (this.activity.geoSimulateLocation != null) {
            Point pixels = mapView.getProjection().toPixels(this.activity.geoSimulateLocation, null);
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
            this.paint.setAlpha(255);
            // Subtracting half the bitmap size centres the pin on the projected point; a 40x60 pin
            // at (200,300) is drawn from (180,270).
            canvas.drawBitmap(this.pinBitmap, pixels.x - (this.pinBitmap.getWidth() / 2), pixels.y - (this.pinBitmap.getHeight() / 2), this.paint);
            if (this.activity.adress != null && !this.activity.adress.equals("")) {
                int dipToPx = DisplayUtils.dipToPx(this.context, 13.0f);
                // The bubble spans tipsWidth plus 13dp padding on each side, its bottom edge on
                // the pin's top; with tipsWidth 100, 13dp as 26px and the pin at x 200, left is
                // 124 and right 276.
                this.activity.mMapDrawable.setBounds((pixels.x - (this.activity.tipsWidth / 2)) - dipToPx, (pixels.y - (this.pinBitmap.getHeight() / 2)) - this.activity.tipsHeight, (pixels.x + (this.activity.tipsWidth / 2)) + dipToPx, pixels.y - (this.pinBitmap.getHeight() / 2));
                this.activity.mMapDrawable.draw(canvas);
                canvas.drawText(this.activity.adress, pixels.x - (this.activity.tipsWidth / 2), (pixels.y - (this.pinBitmap.getHeight() / 2)) - (this.activity.tipsHeight / 2), this.activity.mTipsPaint);
            }
            super.draw(canvas, mapView);
        }
    }
}
