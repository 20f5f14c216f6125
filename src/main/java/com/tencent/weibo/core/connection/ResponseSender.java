/*
 * Thread that hands a successful upload's request and reply to the dispatcher's TaskCallback, so
 * that callback runs off the connection thread that produced them.
 */
package com.tencent.weibo.core.connection;

import com.tencent.weibo.cannon.ReqCannon;
import com.tencent.weibo.cannon.RspCannon;

// 结果回调 
class ResponseSender extends Thread {
    final RequestDispatcher dispatcher;
    final UploadTask task;
    final ReqCannon request;
    final RspCannon response;
    ResponseSender(RequestDispatcher dispatcher, UploadTask task, ReqCannon request, RspCannon response) {
        this.dispatcher = dispatcher;
        this.task = task;
        this.request = request;
        this.response = response;
    }
    @Override
    public void run() {
    	dispatcher.listener.onResponse(task, request,response);
    }
}
