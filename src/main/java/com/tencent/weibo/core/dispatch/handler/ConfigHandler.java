/*
 * Serves command 10001 by returning the like data stored under the request's "key" extra. The data
 * is read from the LikeCache component that the service returns for id 0.
 */
package com.tencent.weibo.core.dispatch.handler;

import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.core.like.LikeCache;
import com.tencent.weibo.remote.FromAppRequest;
import com.tencent.weibo.remote.ToAppResponse;

public class ConfigHandler extends BaseHandler {

    private LikeCache config;

    public ConfigHandler(WeiboService service) {
        super(service);
        // The component is looked up and cast once, at construction, so the service must already
        // hold it when the handler is created.
        config = (LikeCache) getComponent(0);
    }

    @Override
    public ToAppResponse handle(FromAppRequest req) {
        ToAppResponse res = new ToAppResponse();
        // A null request gets a response with no field set.
        if (req != null) {
            res.resultCode = 0;
            res.body = config.getLikeData(req.extras.getString("key"));
        }
        return res;
    }

    @Override
    public int getCmdId() {
        return 10001;
    }

}
