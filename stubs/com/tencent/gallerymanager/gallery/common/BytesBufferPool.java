/* Replacement for the gallery library's image loading: a thread pool, file reading and decoding over java.util.concurrent and BitmapFactory. */
package com.tencent.gallerymanager.gallery.common;

import java.util.ArrayList;

/** Reuses a few buffers. */
public class BytesBufferPool {
    private final int poolSize;
    private final int bufferSize;
    private final ArrayList<BytesBuffer> free = new ArrayList<BytesBuffer>();

    BytesBufferPool(int poolSize, int bufferSize) {
        this.poolSize = poolSize;
        this.bufferSize = bufferSize;
    }

    public synchronized BytesBuffer get() {
        int n = free.size();
        return n > 0 ? free.remove(n - 1) : new BytesBuffer(bufferSize);
    }

    public synchronized void recycle(BytesBuffer buffer) {
        if (free.size() < poolSize && buffer.data.length <= bufferSize * 4) {
            buffer.offset = 0;
            buffer.length = 0;
            free.add(buffer);
        }
    }
}
