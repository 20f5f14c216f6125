/*
 * Fails a request that addRequest could not send because the channel was not connected, calling
 * onLongConnReply with the request type, codes -4 and 107, and no response.
 */
package com.tencent.weibo.socket;

import com.tencent.weibo.socket.packet.ConnContext;

/**
 * 发送出错的task
 */
class SendFailedTask implements Runnable {

    private final SocketConnectCommunicator communicator;
    private final ConnContext conn;

    SendFailedTask(SocketConnectCommunicator comminicator, ConnContext connContext) {
        communicator = comminicator;
        conn = connContext;
    }

    @Override
    public void run() {
        conn.session.onLongConnReply(conn.request.type, -4, 107, null, conn.cannon);
    }
}
