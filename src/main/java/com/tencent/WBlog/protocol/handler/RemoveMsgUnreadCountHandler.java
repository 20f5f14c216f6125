package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

public class RemoveMsgUnreadCountHandler extends BaseProtocolHandler {

    public RemoveMsgUnreadCountHandler(int cmdId, Class<? extends JceStruct> reqClass,
            Class<? extends JceStruct> rspClass) {
        super(cmdId, reqClass, rspClass);
    }

    /**
     * Passes every result to the message manager, failed ones included; this handler checks
     * nothing.
     */
    @Override
    void handleResponse(ProtocolResult result) {
        app.getMessageManager().onRemoveMsgUnreadCount(result);
    }
}
