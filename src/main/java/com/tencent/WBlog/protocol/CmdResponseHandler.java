/*
 * Routes a response that the filter did not consume to the ResultCallback that ProtocolManager has
 * registered under the response's status value, passing the originating request payload along.
 */
package com.tencent.WBlog.protocol;

import com.tencent.WBlog.protocol.handler.ResultCallback;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.remote.ToAppResponse;

/**
 * 将应答与相应的ResultCallback对应起来
 */
class CmdResponseHandler extends FilteredResponseHandler {
    final ProtocolManager manager;
    
    CmdResponseHandler(ProtocolManager manager) {
        this.manager = manager;
    }

    /**
     * 将应答交由该命令注册的ResultCallback处理
     */
    @Override
    public void handleResponse(ToAppResponse response) {
        // The command handler map is keyed by response.status, so a status with no registered
        // callback is only logged and the response is dropped.
        ResultCallback resultCallback = manager.mCmdHandlers.get(response.status);
        if (resultCallback == null) {
            DebugLog.logWeiboWarn("ProtocalManager can not find fit handler for cmd:" + response.status);
        } else {
            byte[] request = null;
            // A response without an attached request passes a null payload to the callback, so
            // callbacks must accept null.
            if (response.request != null) {
                request = response.request.payload;
            }
            if (DebugLog.isDebugMode()) {
                DebugLog.logDebug("wbsocket", "ProtocalManager after weiboService return 2 client handler cmd[" + 
                        response.status + "] seq: " + response.id + " handler " + resultCallback.getClass().getSimpleName() + " resultCode: " + 
                        response.resultCode + " errorCode: " + response.flags);
            }

            resultCallback.onResult(response.id, response.resultCode, response.flags, response.body, request);
        }
    }
}
