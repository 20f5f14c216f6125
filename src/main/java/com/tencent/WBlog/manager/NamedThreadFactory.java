/*
 * Names the manager's download threads RmtResManagerThread-1, -2 and so on, with a counter that
 * starts at 0 and is incremented before each name.
 */
package com.tencent.WBlog.manager;

import java.util.concurrent.ThreadFactory;

class NamedThreadFactory implements ThreadFactory {
    final RemoteResourceManager manager;
    private int threadCount;

    NamedThreadFactory(RemoteResourceManager manager) {
        this.manager = manager;
        this.threadCount = 0;
    }

    @Override
    public synchronized Thread newThread(Runnable runnable) {
        this.threadCount = this.threadCount + 1;
        return new Thread(runnable, "RmtResManagerThread-" + this.threadCount);
    }
}
