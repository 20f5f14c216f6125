/*
 * Passes each protocol result for this command to the subscription channel manager unchanged,
 * keeping no state.
 */
package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

/**
 * Routes the subscribed-channel (module list) replies to the SubscriptionChannelManager.
 */
public class ModuleListHandler extends BaseProtocolHandler {
    public ModuleListHandler(int status, Class<? extends JceStruct> requestClazz, Class<? extends JceStruct> responseClazz) {
        super(status, requestClazz, responseClazz);
    }

    @Override
    public void handleResponse(ProtocolResult result) {
        // The result is passed whole, so deciding success or failure is left to the receiver.
        app.getSubscriptionChannelManager().onModuleList(result);
    }
}
