/*
 * Delivers a decoded long-connection reply to the session that sent the request, on an executor
 * thread. The packet sequence is passed as the first argument with status codes 0 and 0, followed
 * by the decoded reply and the original request cannon.
 */
package com.tencent.weibo.socket;

import com.tencent.weibo.cannon.LongConnRspCannon;
import com.tencent.weibo.socket.packet.ConnContext;

class LongConnResponseTask implements Runnable {

    private final SocketReadListener readListener;
    private final ConnContext conn;
    private final int seq;
    private final LongConnRspCannon cannon;

    LongConnResponseTask(SocketReadListener readListener, ConnContext connContext, int i, LongConnRspCannon cannon) {
        this.readListener = readListener;
        this.conn = connContext;
        this.seq = i;
        this.cannon = cannon;
    }

    @Override
    public void run() {
        conn.session.onLongConnReply(seq, 0, 0, cannon, this.conn.cannon);
    }
}
