/*
 * Pairs a request with the listener that RequestSender forwards the reply to once the request has
 * been dispatched.
 */
package com.tencent.weibo.core.connection;

import com.tencent.weibo.cannon.ReqCannon;
import com.tencent.weibo.core.CannonListener;

/**
 * 请求队列中的一项：请求及其结果回调
 */
public class QueuedRequest {
    public ReqCannon cannon;
    public CannonListener session;
    public QueuedRequest(ReqCannon cannon, CannonListener session)
    {
        this.cannon = cannon;
        this.session = session;
    }
}
