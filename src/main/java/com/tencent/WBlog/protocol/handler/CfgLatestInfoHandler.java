package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

public class CfgLatestInfoHandler extends BaseProtocolHandler {
    public CfgLatestInfoHandler(int status, Class<? extends JceStruct> requestClazz, Class<? extends JceStruct> responseClazz) {
        super(status, requestClazz, responseClazz);
    }

    @Override
    public void handleResponse(ProtocolResult result) {
        // Failed requests arrive here too, and jceBody may still hold a decoded error body.
        app.getWeiboApiManager().onCfgInfoResult(result);
    }
}
