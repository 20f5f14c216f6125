package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

public class SearchTopicHandler extends BaseProtocolHandler {
    public SearchTopicHandler(int cmdId, Class<? extends JceStruct> reqClass,
            Class<? extends JceStruct> rspClass) {
        super(cmdId, reqClass, rspClass);
    }

    /**
     * Passes every result to the topic manager, failed ones included; this handler checks nothing
     * itself.
     */
    @Override
    public void handleResponse(ProtocolResult result) {
        app.getTopicManager().onTopicInfo(result);
    }
}
