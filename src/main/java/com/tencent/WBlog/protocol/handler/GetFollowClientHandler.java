/*
 * Writes a debug log line for each ProtocolResult that the base handler's onResult builds, then
 * forwards the result unchanged to the account manager's onGetUserListResult. Failed results are
 * forwarded the same way as successful ones.
 */
package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.WBlog.utils.DebugLog;

public class GetFollowClientHandler extends BaseProtocolHandler {
    public GetFollowClientHandler(int status, Class<? extends JceStruct> requestClazz, Class<? extends JceStruct> responseClazz) {
        super(status, requestClazz, responseClazz);
    }

    @Override
     void handleResponse(ProtocolResult result) {
        DebugLog.logDebug("GetFollowClientHandler", "[onActionResponse]...");
        app.getAccountManager().onGetUserListResult(result);
    }
}
