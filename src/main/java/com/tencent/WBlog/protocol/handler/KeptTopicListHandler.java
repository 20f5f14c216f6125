/*
 * Takes each ProtocolResult that the base handler's onResult builds and forwards it unchanged to
 * the topic manager's onKeptTopicList, with no checks of its own.
 */
package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

public class KeptTopicListHandler extends BaseProtocolHandler {
    public KeptTopicListHandler(int status, Class<? extends JceStruct> requestClazz, Class<? extends JceStruct> responseClazz) {
        super(status, requestClazz, responseClazz);
    }

    @Override
    public void handleResponse(ProtocolResult result) {
        app.getTopicManager().onKeptTopicList(result);
    }
}
