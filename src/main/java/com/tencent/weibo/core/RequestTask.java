/*
 * Queue entry for RequestDispatcher that pairs a request with an optional handler and a
 * direct-send flag. When the handler is null, the dispatcher routes the request through
 * WeiboService.sendRequest instead.
 */
package com.tencent.weibo.core;

import com.tencent.weibo.remote.FromAppRequest;

public class RequestTask {

    public FromAppRequest request;
    public RequestHandler handler;
    public boolean sendDirect  = false;

    public RequestTask(FromAppRequest request) {
        this.request = request;
        this.handler = null;
        this.sendDirect = false;
    }
    
    public RequestTask(FromAppRequest request, RequestHandler handler, boolean direct) {
        this.request = request;
        this.handler = handler;
        this.sendDirect = direct;
    }
}
