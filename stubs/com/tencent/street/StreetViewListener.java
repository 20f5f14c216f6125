/* Stand-in for the street-view SDK (a GL panorama renderer fed by its maker's servers): a placeholder view, no panorama data, and overlays that keep what the app hands them. */
package com.tencent.street;

import android.view.View;

import com.tencent.street.overlay.ItemizedOverlay;

public interface StreetViewListener {
    void onAuthFail();

    /** The view that shows the street; the app puts it on screen. */
    void onViewReturn(View view);

    void onLoaded();

    void onDataError();

    void onNetError();

    /** The overlay drawn over the street. */
    ItemizedOverlay getOverlay();
}
