/*
 * Fails a request added while HttpTransport.isTestMode() is false: its session gets
 * onLongConnReply with the request type as sequence, codes -3 and 101, and a null response.
 */
package com.tencent.weibo.socket;

import com.tencent.weibo.socket.packet.ConnContext;

/**
 * 网络出错的传输
 */
class NetworkDownTask implements Runnable {

    private final SocketConnectCommunicator communicator;
    private final ConnContext conn;

    NetworkDownTask(SocketConnectCommunicator communicator, ConnContext connContext) {
        this.communicator = communicator;
        this.conn = connContext;
    }

    @Override
    public void run() {
        conn.session.onLongConnReply(conn.request.type, -3, 101, null, conn.cannon);
    }
}
