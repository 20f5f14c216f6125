/*
 * Starts a picture load for a PicView: picks a cache type, shows progress on the main thread when
 * an http URL has no cached file yet, submits the load to the cache manager at screen width, and
 * records the URL in the view's urlList.
 */
package com.tencent.WBlog.component;

import com.tencent.WBlog.cache.ImageCache;
import com.tencent.weibo.DisplayConfig;

import java.io.File;

class PicLoadRunnable implements Runnable {
    final PicView picView;
    final boolean isBig;
    final String url;

    PicLoadRunnable(PicView picview, boolean flag, String s) {
        picView = picview;
        isBig = flag;
        url = s;
    }

    public void run() {
        // Cache type 5 for big images, 8 otherwise; the same type is used for both the cache check
        // and the load.
        int i = 5;
        if (!isBig) {
            i = 8;
        }
        // Only http URLs are checked against the cache. For other URLs the negated flag goes to
        // submitLoad.
        boolean isHttp = url.startsWith("http");
        boolean flag1 = true ^ isHttp;
        if (isHttp) {
            ImageCache imagecache = picView.cacheManager.cacheForType(i);
            // Only a missing cache file triggers the progress display; the load is submitted
            // either way.
            if (!(new File(imagecache.getCachePath(url))).exists()) {
                picView.app.postToMain(new PicRefreshRunnable(this));
            }
        }
        picView.cacheManager.submitLoad(url, i, true, 0.0F, false, true, DisplayConfig.screenWidth, flag1, null);
        picView.urlList.add(url);
    }
}
