/*
 * Contract for per-command handlers that WeiboService registers by command id. Handlers turn
 * long-connection and cannon replies into app responses, start asynchronous sends over socket or
 * HTTP that report through a CannonListener, deliver responses, and release resources in destroy.
 */
package com.tencent.weibo.core;

import com.tencent.weibo.cannon.LongConnReqCannon;
import com.tencent.weibo.cannon.LongConnRspCannon;
import com.tencent.weibo.cannon.ReqCannon;
import com.tencent.weibo.cannon.RspCannon;
import com.tencent.weibo.remote.FromAppRequest;
import com.tencent.weibo.remote.ToAppResponse;

public interface RequestHandler {

    int getCmdId();

    ToAppResponse handleLongConn(LongConnReqCannon req, LongConnRspCannon response);

    ToAppResponse handleCannon(ReqCannon req, RspCannon response);

    void handleAsync(FromAppRequest request, CannonListener l);

    void onResponse(FromAppRequest request, ToAppResponse response);

    void destroy();

    void handleAsyncHttp(FromAppRequest request, CannonListener l);
}
