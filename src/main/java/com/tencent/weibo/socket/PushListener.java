/*
 * Callback for server pushes and handshake result codes, invoked from executor tasks.
 */
package com.tencent.weibo.socket;

import com.tencent.weibo.cannon.LongPushCannon;

public interface PushListener {

    void onLongPush(LongPushCannon longPushCannon);

    void onHandshakeResult(int i);
}
