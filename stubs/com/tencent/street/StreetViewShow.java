/* Stand-in for the street-view SDK (a GL panorama renderer fed by its maker's servers): a placeholder view, no panorama data, and overlays that keep what the app hands them. */
package com.tencent.street;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tencent.street.map.basemap.GeoPoint;

/**
 * There is no panorama data here: a street view is answered with a plain placeholder view and
 * then a data error, and a thumbnail request fails. Answers come on the main thread.
 */
public class StreetViewShow {
    private static StreetViewShow instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private GeoPoint point;
    private StreetViewListener listener;

    public static synchronized StreetViewShow getInstance() {
        if (instance == null) {
            instance = new StreetViewShow();
        }
        return instance;
    }

    public void showStreetView(Context context, GeoPoint point, int radius, final StreetViewListener listener, float yaw,
            float pitch, String key) {
        this.point = point;
        this.listener = listener;
        final View placeholder = new View(context);
        placeholder.setBackgroundColor(Color.DKGRAY);
        mainHandler.post(() -> {
            listener.onViewReturn(placeholder);
            listener.onDataError();
        });
    }

    /** No street view is shown, so there is no status. */
    public StreetViewStatus getStreetStatus() {
        return null;
    }

    public void requestStreetThumb(String svid, final StreetThumbListener listener) {
        mainHandler.post(() -> listener.onGetThumbFail());
    }

    public void destory() {
        mainHandler.removeCallbacksAndMessages(null);
        point = null;
        listener = null;
    }
}
