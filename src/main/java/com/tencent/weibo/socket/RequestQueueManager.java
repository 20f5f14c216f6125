/*
 * Lazily creates one shared instance whose constructor starts the consumer thread named
 * socket_queue. submitRequest wraps a request, its cannon and its listener in a ConnContext
 * stamped with the current time and hands it to that thread.
 */
package com.tencent.weibo.socket;

import com.tencent.weibo.core.CannonListener;
import com.tencent.weibo.cannon.LongConnReqCannon;
import com.tencent.weibo.remote.FromAppRequest;
import com.tencent.weibo.socket.packet.ConnContext;

public class RequestQueueManager {
    private static RequestQueueManager instance = null;
    private RequestQueueThread queueThread;

    private RequestQueueManager() {
        this.queueThread = new RequestQueueThread();
        this.queueThread.setName("socket_queue");
        this.queueThread.start();
    }

    public static RequestQueueManager getInstance() {
        if (instance == null) {
            instance = new RequestQueueManager();
        }
        return instance;
    }

    public void submitRequest(LongConnReqCannon cannon, FromAppRequest req, CannonListener listener) {
        ConnContext ctx = new ConnContext();
        ctx.cannon = cannon;
        ctx.session = listener;
        ctx.request = req;
        // This submission time is what SocketTimeoutThread measures a context's age from.
        ctx.timestamp = System.currentTimeMillis();
        this.queueThread.addRequest(ctx);
    }
}
