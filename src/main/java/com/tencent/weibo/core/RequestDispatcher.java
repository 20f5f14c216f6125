/*
 * A single low-priority background thread drains a FIFO queue of RequestTask objects and forwards
 * each one to WeiboService. Producers call enqueue, which appends under the queue's monitor and
 * wakes the waiting thread. run blocks on that same monitor until a task is present, takes the
 * head, and releases the lock before calling into the service, so slow dispatches never block
 * enqueue.
 */
package com.tencent.weibo.core;

import java.util.LinkedList;

public class RequestDispatcher extends Thread {
    private final LinkedList<RequestTask> taskQueue = new LinkedList<RequestTask>();
    private volatile boolean running = true;
    private WeiboService service;

    public RequestDispatcher(WeiboService service) {
        this.service = service;
        this.setName("weibservice_queue");
        // make tasks execute in low priority
        this.setPriority(Thread.MIN_PRIORITY);
    }

    @Override
    public void run() {
        while (running) {
            RequestTask task = null;
            synchronized (taskQueue) {
                // Waiting in a loop rather than once covers spurious wakeups; an interrupt is only
                // printed, and the wait resumes.
                while (taskQueue.size() <= 0) {
                    try {
                        taskQueue.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                
                if (taskQueue.size() > 0) {
                    task = taskQueue.remove(0);
                }
            }

            if (task != null) {
                // A task without a handler goes through sendRequest, which picks the transport
                // from the request flags; otherwise the given handler and sendDirect flag are
                // passed on unchanged.
                if(task.handler == null){
                	service.sendRequest(task.request);
                }else{
	                service.dispatchRequest(task.request, task.handler, task.sendDirect);
                }
            }
        }
    }
    
    public void enqueue(RequestTask r) {
        synchronized (taskQueue) {
            taskQueue.add(r);
            // One waiter exists, so a single notify is enough, and it is issued while the lock is
            // held.
            taskQueue.notify();
        }
    }
    
    public void shutdown(){
    	// This only clears the flag, which run checks between tasks; a thread already blocked in
    	// wait stays there until another task is enqueued.
    	running = false;
    }
}
