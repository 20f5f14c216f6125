/* Replacement for the gallery library's image loading: a thread pool, file reading and decoding over java.util.concurrent and BitmapFactory. */
package com.tencent.gallerymanager.gallery.common;

/** A byte array holding length bytes from offset. */
public class BytesBuffer {
    public byte[] data;
    public int offset;
    public int length;

    BytesBuffer(int capacity) {
        data = new byte[capacity];
    }
}
