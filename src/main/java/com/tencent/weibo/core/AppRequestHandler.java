/*
 * Contract for handlers that answer an app request synchronously, keyed by the command id they
 * return.
 */
package com.tencent.weibo.core;

import com.tencent.weibo.remote.FromAppRequest;
import com.tencent.weibo.remote.ToAppResponse;

public interface AppRequestHandler {

    int getCmdId();

    ToAppResponse handle(FromAppRequest request);
}
