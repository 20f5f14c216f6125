/* Replacement for the gallery library's image loading: a thread pool, file reading and decoding over java.util.concurrent and BitmapFactory. */
package com.tencent.gallerymanager.gallery.util;

/** What a running job can ask about itself. */
public interface JobContext {
    boolean isCancelled();
}
