/*
 * Takes each ProtocolResult that the base handler's onResult builds and forwards it unchanged to
 * the plugin manager's onPluginUpdateListResponse, with no checks of its own.
 */
package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

public class PluginUpdateListHandler extends BaseProtocolHandler {
    public PluginUpdateListHandler(int status, Class<? extends JceStruct> requestClazz, Class<? extends JceStruct> responseClazz) {
        super(status, requestClazz, responseClazz);
    }

    @Override
    public void handleResponse(ProtocolResult result) {
        app.getPluginManager().onPluginUpdateListResponse(result);
    }
}
