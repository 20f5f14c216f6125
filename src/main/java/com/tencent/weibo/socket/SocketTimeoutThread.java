/*
 * Every 10 seconds scans the connection's pending requests and expires those older than its read
 * timeout. Each expired entry is removed, and its listener's onLongConnReply gets -1, 102 and a
 * null payload when session, cannon and request are all set.
 */
package com.tencent.weibo.socket;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.socket.packet.ConnContext;

import java.util.Enumeration;

class SocketTimeoutThread extends Thread {
    final SocketConnectCommunicator connection;
    private boolean running = true;

    SocketTimeoutThread(SocketConnectCommunicator connection) {
        this.connection = connection;
    }

    public void run() {
        while (this.running) {
            try {
                sleep(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            try {
                long now = System.currentTimeMillis();
                Enumeration<Integer> seqs = this.connection.pendingRequests.keys();
                while (seqs.hasMoreElements()) {
                    Integer seq = seqs.nextElement();
                    // The entry whose sequence equals maxSeq is never expired here.
                    if (seq.intValue() != this.connection.maxSeq) {
                        ConnContext ctx = this.connection.pendingRequests.get(seq);
                        // Example: a context stamped at 1000 with a read timeout of 30000 expires
                        // on the first scan at or after 31000; as scans are 10 s apart, a request
                        // may outlive its timeout by up to about 10 s.
                        if (ctx != null && now - ctx.timestamp >= this.connection.getReadTimeout()) {
                            this.connection.pendingRequests.remove(seq);
                            if (!(ctx.session == null || ctx.cannon == null || ctx.request == null)) {
                                ctx.session.onLongConnReply(ctx.request.type, -1, 102, null, ctx.cannon);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                DebugLog.logErrorWithThrowable("wbsocket", "SocketTimeoutThread found an exception...", ex);
            }
        }
    }
}
