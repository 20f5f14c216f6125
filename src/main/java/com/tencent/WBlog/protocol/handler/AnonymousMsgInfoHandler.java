/*
 * Takes each ProtocolResult that the base handler's onResult builds for anonymous message info and
 * forwards it unchanged to the message manager's onAnonymousMsgInfo.
 */
package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

public class AnonymousMsgInfoHandler extends BaseProtocolHandler {
    public AnonymousMsgInfoHandler(int status, Class<? extends JceStruct> requestClazz, Class<? extends JceStruct> responseClazz) {
        super(status, requestClazz, responseClazz);
    }

    @Override
    public void handleResponse(ProtocolResult result) {
        app.getMessageManager().onAnonymousMsgInfo(result);
    }
}
