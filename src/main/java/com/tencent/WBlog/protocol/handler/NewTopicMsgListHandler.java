/*
 * Delivers each new-topic message list result to the message manager as is; the class adds no
 * logic beyond the constructor wiring.
 */
package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

public class NewTopicMsgListHandler extends BaseProtocolHandler {
    /**
     * Arguments go unchanged to the base constructor.
     */
    public NewTopicMsgListHandler(int status, Class<? extends JceStruct> requestClazz, Class<? extends JceStruct> responseClazz) {
        super(status, requestClazz, responseClazz);
    }

    @Override
     void handleResponse(ProtocolResult result) {
        // Called for every result. 1001 covers both -2 and general network failures.
        app.getMessageManager().onNewTopicMsgList(result);
    }
}
