/*
 * Defines a handler that only overrides getCmdId to report 50, inheriting all processing from
 * BaseHandler.
 */
package com.tencent.weibo.core.handler;

import com.tencent.weibo.core.WeiboService;

public class CommandId50Handler extends BaseHandler {

    public CommandId50Handler(WeiboService service) {
        super(service);
    }

    @Override
    public int getCmdId() {
        return 50;
    }

}
