/*
 * Names executor threads SocketConnectWorker-1, SocketConnectWorker-2 and so on; newThread is
 * synchronized so each call increments the counter once and every thread gets a distinct number.
 */
package com.tencent.weibo.socket;

import java.util.concurrent.ThreadFactory;

class WorkerThreadFactory implements ThreadFactory {

    final SocketConnectCommunicator communicator;
    private int threadCount;

    WorkerThreadFactory(SocketConnectCommunicator communicator) {
        this.communicator = communicator;
        threadCount = 0;
    }

    @Override
    public synchronized Thread newThread(Runnable runnable) {
        threadCount++;
        Thread thread = new Thread(runnable, "SocketConnectWorker-" + threadCount);
        return thread;
    }
}
