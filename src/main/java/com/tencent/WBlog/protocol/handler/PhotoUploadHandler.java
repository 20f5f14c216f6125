package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

public class PhotoUploadHandler extends BaseProtocolHandler {
    public PhotoUploadHandler(int status, Class<? extends JceStruct> requestClazz, Class<? extends JceStruct> responseClazz) {
        super(status, requestClazz, responseClazz);
    }

    @Override
    public void handleResponse(ProtocolResult result) {
        // Failed uploads arrive here too, and jceBody may still hold a decoded error body.
        app.getWeiboApiManager().onCfgInfoResult(result);
    }
}
