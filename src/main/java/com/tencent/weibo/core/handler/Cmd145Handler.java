/*
 * Binds command id 145 to BaseHandler, changing nothing but the id it reports.
 */
package com.tencent.weibo.core.handler;

import com.tencent.weibo.core.WeiboService;

public class Cmd145Handler extends BaseHandler {
    public Cmd145Handler(WeiboService service) {
        super(service);
    }

    @Override
    public int getCmdId() {
        return 145;
    }
}
