/*
 * Consumer thread that takes ConnContext objects in arrival order from a static list, shared by
 * every instance and guarded by its own monitor, and passes each to the connection's addRequest
 * with argument 3.
 */
package com.tencent.weibo.socket;

import com.tencent.weibo.socket.packet.ConnContext;

import java.util.LinkedList;

public class RequestQueueThread extends Thread {
    private static final LinkedList<ConnContext> queue = new LinkedList();
    private SocketConnectCommunicator connection = SocketConnectCommunicator.getInstance();
    private boolean running = true;

    public void run() {
        while (this.running) {
            try {
                ConnContext ctx;
                synchronized (queue) {
                    // Waiting in a loop means a wakeup or an interrupt with the queue still empty
                    // returns to waiting.
                    while (queue.size() <= 0) {
                        try {
                            queue.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    ctx = queue.size() > 0 ? queue.remove(0) : null;
                }
                if (ctx != null) {
                    this.connection.addRequest(ctx, 3);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public void addRequest(ConnContext ctx) {
        synchronized (queue) {
            // A context already queued, as judged by equals, is not added again, but waiting
            // consumers are still notified.
            if (!queue.contains(ctx)) {
                queue.add(ctx);
            }
            queue.notifyAll();
        }
    }
}
