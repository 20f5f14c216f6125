/*
 * Forwards each response it receives to the message manager's banner-config callback; the
 * constructor only passes status and the JCE request and response classes to the base.
 */
package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

public class BannersCfgInfoHandler extends BaseProtocolHandler {
    public BannersCfgInfoHandler(int status, Class<? extends JceStruct> requestClazz, Class<? extends JceStruct> responseClazz) {
        super(status, requestClazz, responseClazz);
    }

    @Override
    public void handleResponse(ProtocolResult result) {
        // Failures reach this call too, with resultCode 1001 or 1002 rather than 1000.
        app.getMessageManager().onBannersCfg(result);
    }
}
