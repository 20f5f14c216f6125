/*
 * Binds command id 43 to BaseHandler, changing nothing but the id it reports.
 */
package com.tencent.weibo.core.handler;

import com.tencent.weibo.core.WeiboService;

public class Cmd43Handler extends BaseHandler {
    public Cmd43Handler(WeiboService service) {
        super(service);
    }

    @Override
    public int getCmdId() {
        return 43;
    }
}
