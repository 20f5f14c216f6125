/*
 * Forwards each response it receives to the message manager's onMainPageInfoList; beyond passing
 * status and the JCE classes to the base, it holds no logic.
 */
package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

public class MainPageInfoListHandler extends BaseProtocolHandler {
    public MainPageInfoListHandler(int status, Class<? extends JceStruct> requestClazz, Class<? extends JceStruct> responseClazz) {
        super(status, requestClazz, responseClazz);
    }

    @Override
    public void handleResponse(ProtocolResult result) {
        // Called for failures too. resultCode 1002 means error code 102 or 103.
        app.getMessageManager().onMainPageInfoList(result);
    }
}
