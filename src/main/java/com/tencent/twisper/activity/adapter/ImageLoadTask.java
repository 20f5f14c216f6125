package com.tencent.twisper.activity.adapter;

import android.graphics.Bitmap;

import com.tencent.gallerymanager.gallery.util.JobContext;
import com.tencent.gallerymanager.gallery.util.ThreadPool;

/**
 * Decodes the picture file of a chat message on the gallery's thread pool.
 */
class ImageLoadTask implements ThreadPool.Job<Bitmap> {
    /** The kind of picture asked of the image cache: a chat picture. */
    static final int TYPE_CHAT_IMAGE = 0;

    final ChatListAdapter adapter;
    final String path;

    ImageLoadTask(ChatListAdapter adapter, String path) {
        this.adapter = adapter;
        this.path = path;
    }

    public Bitmap run(JobContext jc) {
        return adapter.decodeFile(jc, TYPE_CHAT_IMAGE, path);
    }
}
