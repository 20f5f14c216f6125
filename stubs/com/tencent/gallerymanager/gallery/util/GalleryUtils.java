/* Stand-in for the gallery library's animation and GL drawing parts (its renderer is not rebuilt): the timing is real, the drawing surfaces are interfaces. */
package com.tencent.gallerymanager.gallery.util;

import android.content.res.Resources;

public class GalleryUtils {
    /** The screen's width in pixels for 0, its height otherwise. */
    public static int getDisplaySize(int which) {
        return which == 0 ? Resources.getSystem().getDisplayMetrics().widthPixels : Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
