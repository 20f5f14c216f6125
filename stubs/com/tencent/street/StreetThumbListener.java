/* Stand-in for the street-view SDK (a GL panorama renderer fed by its maker's servers): a placeholder view, no panorama data, and overlays that keep what the app hands them. */
package com.tencent.street;

import android.graphics.Bitmap;

public interface StreetThumbListener {
    void onGetThumb(Bitmap thumb);

    void onGetThumbFail();
}
