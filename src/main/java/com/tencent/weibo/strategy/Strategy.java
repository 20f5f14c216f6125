/*
 * Contract for sending strategies: a type byte, an availability check, a state reset and sending.
 */
package com.tencent.weibo.strategy;

import com.tencent.weibo.cannon.ReqCannon;
import com.tencent.weibo.core.CannonListener;

public interface Strategy {
    byte getType();

    boolean isAvailable();

    void reset();

    void send(ReqCannon reqCannon, CannonListener cannonListener, ResponseCallback responseCallback);
}
