package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

public class ChannelMsgListHandler extends BaseProtocolHandler {
    public ChannelMsgListHandler(int status, Class<? extends JceStruct> requestClazz, Class<? extends JceStruct> responseClazz) {
        super(status, requestClazz, responseClazz);
    }

    @Override
    public void handleResponse(ProtocolResult result) {
        // result.serializableBody holds the decoded request, so the original request can be
        // inspected.
        app.getMessageManager().onChannelMsgList(result);
    }
}
