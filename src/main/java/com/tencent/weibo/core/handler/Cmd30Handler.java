/*
 * Binds command id 30 to BaseHandler, changing nothing but the id it reports.
 */
package com.tencent.weibo.core.handler;

import com.tencent.weibo.core.WeiboService;

public class Cmd30Handler extends BaseHandler {
    public Cmd30Handler(WeiboService service) {
        super(service);
    }

    @Override
    public int getCmdId() {
        return 30;
    }
}
