package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

public class LocalLoginHandler extends BaseProtocolHandler {

    public LocalLoginHandler(int cmdId, Class<? extends JceStruct> reqClass,
            Class<? extends JceStruct> rspClass) {
        super(cmdId, reqClass, rspClass);
    }

    /**
     * Shares its callback with LoginResultHandler, so changing that callback affects both commands.
     */
    @Override
    public void handleResponse(ProtocolResult result) {
        app.getLoginManager().onLoginResult(result);
    }

}
