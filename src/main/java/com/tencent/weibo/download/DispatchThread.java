/*
 * Background loop that moves queued image requests from the loader's pendingRequests into
 * submitTask, pacing itself by the loader's running flag.
 */
package com.tencent.weibo.download;

import java.util.Iterator;

class DispatchThread extends Thread {
    final AsyncImageLoader loader;
    
    DispatchThread(AsyncImageLoader loader) {
        super();
        this.loader = loader;
    }

    @Override
    public void run() {
        // Never exits; an interrupt during sleep is printed and the loop continues.
        while (true) {
           try {
			if(!loader.running) {
			   Thread.sleep(3000);
			} else {
			    Thread.sleep(500);
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
			
			if(loader.running) {
    			// Holding the list lock for the whole drain blocks addPending and removePending
    			// meanwhile. Tasks whose URL is already running are dropped by submitTask, and the
    			// list is cleared afterwards, so they are not kept.
    			synchronized (loader.pendingRequests) {
                    if (!loader.pendingRequests.isEmpty() && loader.allowCache) {
                        Iterator<ImageTask> it = loader.pendingRequests.iterator();
                        while (it.hasNext()) {
                            ImageTask task = it.next();
                            loader.submitTask(task);
                        }
                        loader.pendingRequests.clear();
                    }
                }
			}
        }
    }
}
