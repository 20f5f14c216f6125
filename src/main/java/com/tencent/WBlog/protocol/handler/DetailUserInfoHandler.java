package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

public class DetailUserInfoHandler extends BaseProtocolHandler {
    public DetailUserInfoHandler(int cmdId, Class<? extends JceStruct> reqClass,
            Class<? extends JceStruct> rspClass) {
        super(cmdId, reqClass, rspClass);
    }

    /**
     * Passes every result to the account manager, failed ones included; this handler checks nothing
     * itself.
     */
    @Override
    public void handleResponse(ProtocolResult result) {
        app.getAccountManager().onGetDetailUserInfoResult(result);
    }
}
