/*
 * Takes each ProtocolResult that the base handler builds for an anonymous send time and forwards
 * it unchanged to the private message send manager's onAnonymousSendTimeResponse.
 */
package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

public class AnonymousSendTimeHandler extends BaseProtocolHandler {
    public AnonymousSendTimeHandler(int status, Class<? extends JceStruct> requestClazz, Class<? extends JceStruct> responseClazz) {
        super(status, requestClazz, responseClazz);
    }

    @Override
     void handleResponse(ProtocolResult result) {
        app.getPrivateMsgSendManager().onAnonymousSendTimeResponse(result);
    }
}
