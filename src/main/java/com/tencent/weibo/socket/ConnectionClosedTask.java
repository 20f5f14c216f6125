/*
 * Runs on the executor when closeChannel finds this request still pending, telling its session
 * through onLongConnReply with codes -1 and 102, a null response and the original request cannon.
 */
package com.tencent.weibo.socket;

import com.tencent.weibo.socket.packet.ConnContext;

class ConnectionClosedTask implements Runnable {

    private final SocketConnectCommunicator communicator;
    private final ConnContext conn;

    ConnectionClosedTask(SocketConnectCommunicator communicator, ConnContext connContext) {
        this.communicator = communicator;
        this.conn = connContext;
    }

    @Override
    public void run() {
        conn.session.onLongConnReply(conn.request.type, -1, 102, null, conn.cannon);
    }
}
