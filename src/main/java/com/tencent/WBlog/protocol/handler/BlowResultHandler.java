/*
 * Hands each result it receives to the message manager's onBlowResult, adding no logic of its own
 * beyond passing status and the JCE classes to the base.
 */
package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

public class BlowResultHandler extends BaseProtocolHandler {
    public BlowResultHandler(int status, Class<? extends JceStruct> requestClazz, Class<? extends JceStruct> responseClazz) {
        super(status, requestClazz, responseClazz);
    }

    @Override
    public void handleResponse(ProtocolResult result) {
        // Forwarded unconditionally. A resultCode of 1002 marks error codes 102 or 103.
        app.getMessageManager().onBlowResult(result);
    }
}
