/* Stand-in for the gallery library's application and screens (its GL renderer is not rebuilt): the image loading services, a picture picker, and a render root that keeps its content. */
package com.tencent.gallerymanager.gallery.app;

import com.tencent.gallerymanager.gallery.common.ImageCacheService;
import com.tencent.gallerymanager.gallery.util.ThreadPool;

/** What the application offers the gallery's screens. */
public interface GalleryAppContext {
    ThreadPool getThreadPool();

    ImageCacheService getImageCacheService();
}
