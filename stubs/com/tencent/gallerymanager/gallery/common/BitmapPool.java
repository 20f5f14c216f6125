/* Replacement for the gallery library's image loading: a thread pool, file reading and decoding over java.util.concurrent and BitmapFactory. */
package com.tencent.gallerymanager.gallery.common;

/** Handed to the decoder; decoding here always makes new bitmaps, so it holds none. */
public class BitmapPool {
}
