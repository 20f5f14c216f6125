/* Replacement for the gallery library's image loading: a thread pool, file reading and decoding over java.util.concurrent and BitmapFactory. */
package com.tencent.gallerymanager.gallery.util;

/** Told, on the pool's thread, when a job has ended. */
public interface FutureListener<T> {
    void onFutureDone(Future<T> future);
}
