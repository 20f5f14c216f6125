/* Replacement for the gallery library's image loading: a thread pool, file reading and decoding over java.util.concurrent and BitmapFactory. */
package com.tencent.gallerymanager.gallery.common;

public class ImagePools {
    private static final BitmapPool BITMAP_POOL = new BitmapPool();
    private static final BytesBufferPool BYTES_BUFFER_POOL = new BytesBufferPool(4, 200 * 1024);

    public static BitmapPool getBitmapPool() {
        return BITMAP_POOL;
    }

    public static BytesBufferPool getBytesBufferPool() {
        return BYTES_BUFFER_POOL;
    }
}
