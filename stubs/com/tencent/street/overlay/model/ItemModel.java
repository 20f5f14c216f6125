/* Stand-in for the street-view SDK (a GL panorama renderer fed by its maker's servers): a placeholder view, no panorama data, and overlays that keep what the app hands them. */
package com.tencent.street.overlay.model;

import android.graphics.Bitmap;

import com.tencent.street.animation.TranslateAnimGL;

/** An item placed in the street at a position, drawn with the marker its adapter gives. */
public class ItemModel {
    /** The scale of an item that is not to be seen. */
    public static final float SCALE_INVISIBLE = 0f;

    public interface IItemMarkerAdapter {
        int getMarkerWidth();

        int getMarkerHeight();

        Bitmap getMarker(int requestType);

        void onGetMarker(boolean reuseable);

        String getMarkerUID();
    }

    private int latitudeE6;
    private int longitudeE6;
    private IItemMarkerAdapter adapter;
    private TranslateAnimGL anim;

    public ItemModel(int latitudeE6, int longitudeE6, IItemMarkerAdapter adapter) {
        setLatLon(latitudeE6, longitudeE6);
        this.adapter = adapter;
    }

    /** The item's scale for a zoom level and a distance; 1 unless a subclass says otherwise. */
    public float onGetItemScale(double level, float distance) {
        return 1f;
    }

    /** How high above the ground the item stands. */
    protected float onGetItemHeightOffset() {
        return 0f;
    }

    public void startAnim(TranslateAnimGL anim) {
        this.anim = anim;
    }

    public void setLatLon(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }

    public void setAdapter(IItemMarkerAdapter adapter) {
        this.adapter = adapter;
    }
}
