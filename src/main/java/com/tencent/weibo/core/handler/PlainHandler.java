/*
 * Handles command 128 using BaseHandler's default behaviour, sending each request to the server
 * unchanged.
 */
package com.tencent.weibo.core.handler;

import com.tencent.weibo.core.WeiboService;

public class PlainHandler extends BaseHandler {
    public PlainHandler(WeiboService service) {
        super(service);
    }

    @Override
    public int getCmdId() {
        return 128;
    }
}
