/*
 * Passes each response it receives to the message manager's onKeptMsg, adding no checks, state or
 * transformation of its own; the constructor only feeds the base.
 */
package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

public class KeptMsgHandler extends BaseProtocolHandler {
    public KeptMsgHandler(int status, Class<? extends JceStruct> requestClazz, Class<? extends JceStruct> responseClazz) {
        super(status, requestClazz, responseClazz);
    }

    @Override
    public void handleResponse(ProtocolResult result) {
        // Every outcome is forwarded. Failures arrive with resultCode 1001 or 1002, never 1000.
        app.getMessageManager().onKeptMsg(result);
    }
}
