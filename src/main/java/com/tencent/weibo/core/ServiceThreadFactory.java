/*
 * Thread factory for the service's pool that names threads WbserviceThread-1, WbserviceThread-2
 * and so on. newThread is synchronized so that concurrent calls never share a number.
 */
package com.tencent.weibo.core;

import java.util.concurrent.ThreadFactory;

class ServiceThreadFactory implements ThreadFactory {
    private int threadCount;
    final WeiboService service;

    ServiceThreadFactory(WeiboService service) {
        this.service = service;
        threadCount = 0;
    }

    public synchronized Thread newThread(Runnable runnable) {
    	threadCount++;
        return new Thread(runnable, 
        		"WbserviceThread-" + threadCount);
    }
}
