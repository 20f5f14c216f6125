/* Stand-in for the gallery library's application and screens (its GL renderer is not rebuilt): the image loading services, a picture picker, and a render root that keeps its content. */
package com.tencent.gallerymanager.gallery.app.imp;

import android.app.Application;

import com.tencent.gallerymanager.gallery.app.GalleryAppContext;
import com.tencent.gallerymanager.gallery.common.ImageCacheService;
import com.tencent.gallerymanager.gallery.util.ThreadPool;

public class GalleryAppImpl extends Application implements GalleryAppContext {
    private ThreadPool threadPool;
    private ImageCacheService imageCacheService;

    public synchronized ThreadPool getThreadPool() {
        if (threadPool == null) {
            threadPool = new ThreadPool();
        }
        return threadPool;
    }

    public synchronized ImageCacheService getImageCacheService() {
        if (imageCacheService == null) {
            imageCacheService = new ImageCacheService();
        }
        return imageCacheService;
    }
}
