package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

public class MissionStatisticsHandler extends BaseProtocolHandler {

    public MissionStatisticsHandler(int cmdId, Class<? extends JceStruct> reqClass,
            Class<? extends JceStruct> rspClass) {
        super(cmdId, reqClass, rspClass);
    }

    /**
     * Passes every result to the mission statistics manager, failed ones included; this handler
     * checks nothing.
     */
    @Override
    void handleResponse(ProtocolResult result) {
        app.getMissionStatisticsManager().onResponse(result);
    }
}
