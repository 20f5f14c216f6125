/*
 * Routes each response it receives to the message manager's image-tag list callback.
 */
package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

public class ImageTagListHandler extends BaseProtocolHandler {
    public ImageTagListHandler(int status, Class<? extends JceStruct> requestClazz, Class<? extends JceStruct> responseClazz) {
        super(status, requestClazz, responseClazz);
    }

    /**
     * public widens the base's package-private method, letting code outside this package call it.
     */
    @Override
    public void handleResponse(ProtocolResult result) {
        // Called on every outcome. resultCode 1002 singles out error codes 102 and 103.
        app.getMessageManager().onImageTagList(result);
    }
}
