package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

public class KeepSearchRecordHandler extends BaseProtocolHandler {

    public KeepSearchRecordHandler(int cmdId, Class<? extends JceStruct> reqClass,
            Class<? extends JceStruct> rspClass) {
        super(cmdId, reqClass, rspClass);
    }

    /**
     * Passes every result, failed ones included, to the manager that asked for it.
     */
    @Override
    public void handleResponse(ProtocolResult result) {
        app.getMessageManager().onKeepSearchRecord(result);
    }
}
