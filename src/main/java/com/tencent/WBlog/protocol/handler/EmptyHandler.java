/*
 * Lets replies be decoded by the base handler like any other handler's, then does nothing with the
 * resulting ProtocolResult, so nothing is notified.
 */
package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

public class EmptyHandler extends BaseProtocolHandler {
    public EmptyHandler(int status, Class<? extends JceStruct> requestClazz, Class<? extends JceStruct> responseClazz) {
        super(status, requestClazz, responseClazz);
    }

    @Override
    public void handleResponse(ProtocolResult result) {
    }
}
