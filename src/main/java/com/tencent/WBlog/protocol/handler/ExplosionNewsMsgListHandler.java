/*
 * Routes each response it receives to the message manager's explosion-news list callback.
 */
package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

public class ExplosionNewsMsgListHandler extends BaseProtocolHandler {
    public ExplosionNewsMsgListHandler(int status, Class<? extends JceStruct> requestClazz, Class<? extends JceStruct> responseClazz) {
        super(status, requestClazz, responseClazz);
    }

    /**
     * Package-private like the base method, so this class must stay in this package for the
     * override to compile.
     */
    @Override
     void handleResponse(ProtocolResult result) {
        // Called for failures as well. resultCode 1001 covers both -2 and general errors.
        app.getMessageManager().onExplosionNewsList(result);
    }
}
