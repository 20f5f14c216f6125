/*
 * Encodes a request with the current a2Key, queues the bytes on the write thread, then records the
 * context in pendingRequests so SocketReadListener can route the reply.
 */
package com.tencent.weibo.socket;

import com.tencent.weibo.httpengine.codec.CannonCodec;
import com.tencent.weibo.socket.packet.ConnContext;

class SendRequestTask implements Runnable {

    private final SocketConnectCommunicator communicator;
    private final ConnContext conn;

    SendRequestTask(SocketConnectCommunicator comminicator, ConnContext connContext) {
        communicator = comminicator;
        conn = connContext;

    }

    @Override
    public void run() {
        // The request type serves both as the packet sequence and as the pendingRequests key.
        byte abyte0[] = CannonCodec.encodeRequest(conn.cannon, conn.request.type, (byte) 1, (byte) 2, communicator.a2Key);
        communicator.channelThread.enqueueWrite(abyte0, true);
        communicator.pendingRequests.put(conn.request.type, conn);
    }
}
