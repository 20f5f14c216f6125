/*
 * Names each pool thread MissionConsumer_ followed by a running count from 0. newThread is
 * synchronized so that two threads created at the same time never share a number.
 */
package com.tencent.wbengine.service;

import java.util.concurrent.ThreadFactory;

class MissionThreadFactory implements ThreadFactory {
    final MissionService service;
    int threadCount = 0;

    MissionThreadFactory(MissionService ms) {
        service = ms;
    }

    public synchronized Thread newThread(Runnable runnable) {
        Thread th = new Thread(runnable, "MissionConsumer_" + threadCount++);
        return th;
    }
}
