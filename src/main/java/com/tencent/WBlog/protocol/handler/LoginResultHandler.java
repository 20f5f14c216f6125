package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

public class LoginResultHandler extends BaseProtocolHandler {

    public LoginResultHandler(int cmdId, Class<? extends JceStruct> reqClass,
            Class<? extends JceStruct> rspClass) {
        super(cmdId, reqClass, rspClass);
    }

    /**
     * Shares its callback with LocalLoginHandler, so changing that callback affects both commands.
     */
    @Override
    public void handleResponse(ProtocolResult result) {
        app.getLoginManager().onLoginResult(result);
    }
}
