package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

public class SetMsgBlacklistKeywordHandler extends BaseProtocolHandler {

    public SetMsgBlacklistKeywordHandler(int cmdId, Class<? extends JceStruct> reqClass,
            Class<? extends JceStruct> rspClass) {
        super(cmdId, reqClass, rspClass);
    }

    /**
     * Passes every result to the blacklist keyword manager, failed ones included; this handler
     * checks nothing.
     */
    @Override
    void handleResponse(ProtocolResult result) {
        app.getBlacklistKeywordManager().onSetBlacklistResponse(result);
    }
}
