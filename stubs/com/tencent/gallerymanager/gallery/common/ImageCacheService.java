/* Replacement for the gallery library's image loading: a thread pool, file reading and decoding over java.util.concurrent and BitmapFactory. */
package com.tencent.gallerymanager.gallery.common;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Gives the bytes of an image by its path. */
public class ImageCacheService {
    /** Reads the whole file at path into the buffer (grown as needed); false when it can't be read. */
    public boolean getImageData(String path, int type, BytesBuffer buffer) {
        if (path == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(path)) {
            int length = 0;
            for (int n; (n = in.read(buffer.data, length, buffer.data.length - length)) > 0; ) {
                length += n;
                if (length == buffer.data.length) {
                    buffer.data = java.util.Arrays.copyOf(buffer.data, length * 2);
                }
            }
            buffer.offset = 0;
            buffer.length = length;
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
