package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

public class TipInfoHandler extends BaseProtocolHandler {

    public TipInfoHandler(int cmdId, Class<? extends JceStruct> reqClass,
            Class<? extends JceStruct> rspClass) {
        super(cmdId, reqClass, rspClass);
    }

    /**
     * Passes every result to the tip info manager, failed ones included; this handler checks
     * nothing.
     */
    @Override
    void handleResponse(ProtocolResult result) {
        app.getTipInfoManager().handleTipResponse(result);
    }
}
