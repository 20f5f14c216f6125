/*
 * Hands a decoded server push to the communicator's push listener on an executor thread, so the
 * listener's work runs off the read path.
 */
package com.tencent.weibo.socket;

import com.tencent.weibo.cannon.LongPushCannon;

class LongPushTask implements Runnable {

    private final SocketReadListener readListener;
    private final LongPushCannon cannon;

    LongPushTask(SocketReadListener readlistener, LongPushCannon longpushcannon) {
        readListener = readlistener;
        cannon = longpushcannon;
    }

    @Override
    public void run() {
        readListener.communicator.pushListener.onLongPush(cannon);
    }
}
