/* Replacement for the gallery library's image loading: a thread pool, file reading and decoding over java.util.concurrent and BitmapFactory. */
package com.tencent.gallerymanager.gallery.common;

import android.util.Log;

public class GalleryLog {
    public static void write(String tag, String msg) {
        Log.d(tag, msg);
    }
}
