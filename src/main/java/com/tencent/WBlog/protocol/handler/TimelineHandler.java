/*
 * Takes each ProtocolResult that the base handler's onResult builds and forwards it unchanged to
 * the topic manager's onHotTopics, with no checks of its own.
 */
package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

public class TimelineHandler extends BaseProtocolHandler {
    public TimelineHandler(int status, Class<? extends JceStruct> requestClazz, Class<? extends JceStruct> responseClazz) {
        super(status, requestClazz, responseClazz);
    }

    @Override
    public void handleResponse(ProtocolResult result) {
        app.getTopicManager().onHotTopics(result);
    }
}
