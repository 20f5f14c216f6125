/*
 * Reports a failed request to its session on an executor thread by calling onLongConnReply with
 * the request type as sequence, fixed codes -3 and 101, and no response.
 */
package com.tencent.weibo.socket;

import com.tencent.weibo.socket.packet.ConnContext;

class ConnectTimeoutTask implements Runnable {

    private final SocketConnectCommunicator communicator;
    private final ConnContext conn;

    ConnectTimeoutTask(SocketConnectCommunicator comminicator, ConnContext connContext) {
        communicator = comminicator;
        conn = connContext;
    }

    @Override
    public void run() {
        conn.session.onLongConnReply(conn.request.type, -3, 101, null, conn.cannon);
    }
}
