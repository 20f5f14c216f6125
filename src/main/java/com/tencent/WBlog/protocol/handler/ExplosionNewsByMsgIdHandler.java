/*
 * Takes each ProtocolResult that the base handler's onResult builds and forwards it unchanged to
 * the explosion news detail manager's onResponse, with no checks of its own.
 */
package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

public class ExplosionNewsByMsgIdHandler extends BaseProtocolHandler {
    public ExplosionNewsByMsgIdHandler(int status, Class<? extends JceStruct> requestClazz, Class<? extends JceStruct> responseClazz) {
        super(status, requestClazz, responseClazz);
    }

    @Override
     void handleResponse(ProtocolResult result) {
        app.getExplosionNewsDetailManager().onResponse(result);
    }
}
