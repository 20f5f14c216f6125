/*
 * Registers a command whose server response is dropped: handleResponse has an empty body, so
 * successful and failed results alike reach no manager.
 */
package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

/**
 * 空操作，不需要对返回包做处理
 */
public class NoOpCommandHandler extends BaseProtocolHandler {

    public NoOpCommandHandler(int cmdId, Class<? extends JceStruct> reqClass,
            Class<? extends JceStruct> rspClass) {
        super(cmdId, reqClass, rspClass);
    }

    @Override
    public void handleResponse(ProtocolResult result) {
    }
}
