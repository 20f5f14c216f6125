/* Replacement for the gallery library's image loading: a thread pool, file reading and decoding over java.util.concurrent and BitmapFactory. */
package com.tencent.gallerymanager.gallery.util;

/** A submitted job. */
public interface Future<T> {
    /** Asks the job to stop; its JobContext then says so. */
    void cancel();

    /** Waits for the job and gives its result (null when cancelled before it ran). */
    T get();
}
