/*
 * Logs a fixed debug line, then forwards every report result to the message manager without
 * checking success itself.
 */
package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.WBlog.utils.DebugLog;

/**
 * 举报微博
 * 
 */
public class ReportTweetHandler extends BaseProtocolHandler {

    public ReportTweetHandler(int cmdId, Class<? extends JceStruct> reqClass,
            Class<? extends JceStruct> rspClass) {
        super(cmdId, reqClass, rspClass);
    }

    @Override
    void handleResponse(ProtocolResult result) {
        // The tag and text never vary, so this only marks that some response arrived.
        DebugLog.logDebug("Robin", "[GetReportTweetCmdHandler onActionResponse]...");
        app.getMessageManager().onReportTweet(result);
    }
}
