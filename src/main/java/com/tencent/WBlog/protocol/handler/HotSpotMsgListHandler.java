/*
 * Takes each ProtocolResult that the base handler's onResult builds and forwards it unchanged to
 * the message manager's onHotSpotMsgList, with no checks of its own.
 */
package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

public class HotSpotMsgListHandler extends BaseProtocolHandler {
    public HotSpotMsgListHandler(int status, Class<? extends JceStruct> requestClazz, Class<? extends JceStruct> responseClazz) {
        super(status, requestClazz, responseClazz);
    }

    @Override
     void handleResponse(ProtocolResult result) {
        app.getMessageManager().onHotSpotMsgList(result);
    }
}
