/*
 * Serves command 10002 by encoding the HttpEngineMemento held in the service's shared config,
 * without reading anything from the request. The result is 0 with the encoded memento, or -1 with
 * no body when the config holds none.
 */
package com.tencent.weibo.core.dispatch.handler;

import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.local.HttpEngineMemento;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.remote.FromAppRequest;
import com.tencent.weibo.remote.ToAppResponse;

public class HttpEngineHandler extends BaseHandler {

    public HttpEngineHandler(WeiboService service) {
        super(service);
    }

    @Override
    public int getCmdId() {
        return 10002;
    }

    @Override
    public ToAppResponse handle(FromAppRequest req) {

        // The memento is fetched on every request, so each reply reflects the config at that
        // moment.
        HttpEngineMemento memento = getService().getSharedConfig().getMemento();

        ToAppResponse res = new ToAppResponse();
        if (memento != null) {
            res.resultCode = 0;
            res.body = JceUtils.encodeStruct(memento);
        } else {
            res.resultCode = -1;
        }

        return res;
    }

}
