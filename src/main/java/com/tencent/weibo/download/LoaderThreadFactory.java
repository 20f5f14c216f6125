/*
 * Names each pool thread AsyncImageloader-N, counting from 1. newThread is synchronized, so two
 * threads never get the same number.
 */
package com.tencent.weibo.download;

import java.util.concurrent.ThreadFactory;

class LoaderThreadFactory implements ThreadFactory {
    private int threadCount;

    final AsyncImageLoader loader;

    LoaderThreadFactory(AsyncImageLoader loader) {
        this.loader = loader;
        threadCount = 0;
    }

    public synchronized Thread newThread(Runnable r) {
        threadCount++;
        return new Thread(r, "AsyncImageloader-" + threadCount);
    }

}
