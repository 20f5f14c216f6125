/* Replacement for the gallery library's image loading: a thread pool, file reading and decoding over java.util.concurrent and BitmapFactory. */
package com.tencent.gallerymanager.gallery.image.util;

import android.graphics.Bitmap;

public class BitmapUtils {
    /**
     * The bitmap scaled down, keeping its shape, so that its longer side is maxSide; a bitmap
     * that already fits is returned as it is. With recycle, a replaced source is recycled.
     */
    public static Bitmap resizeBitmap(Bitmap source, int maxSide, boolean recycle) {
        int w = source.getWidth();
        int h = source.getHeight();
        if (Math.max(w, h) <= maxSide) {
            return source;
        }
        float scale = (float) maxSide / Math.max(w, h);
        Bitmap scaled = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
        if (recycle && scaled != source) {
            source.recycle();
        }
        return scaled;
    }
}
