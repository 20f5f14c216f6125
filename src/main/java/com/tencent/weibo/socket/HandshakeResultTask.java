/*
 * Forwards a handshake return code to the communicator's push listener on an executor thread;
 * SocketReadListener queues it only for ret 20 after checking that a listener is set.
 */
package com.tencent.weibo.socket;

import com.tencent.weibo.cannon.HandshakeResponse;

class HandshakeResultTask implements Runnable {

    private final SocketReadListener readListener;
    private final HandshakeResponse response;

    HandshakeResultTask(SocketReadListener readListener, HandshakeResponse response) {
        this.readListener = readListener;
        this.response = response;
    }

    @Override
    public void run() {
        readListener.communicator.pushListener.onHandshakeResult(response.ret);
    }
}
