/*
 * Handles command 10003 by broadcasting a skin change. It wraps the request's "skin" string in a
 * CoreNotice of type 3 and sends it as message 20000 to every listener in the service's
 * pending-callback map. The requesting app always gets result 0 and no body, whether or not any
 * listener was present.
 */
package com.tencent.weibo.core.dispatch.handler;

import android.os.Bundle;

import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.local.CoreNotice;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.core.messaging.ResponseSender;
import com.tencent.weibo.remote.ActionListener;
import com.tencent.weibo.remote.FromAppRequest;
import com.tencent.weibo.remote.ToAppResponse;

import java.util.Map;
import java.util.Set;

public class SkinHandler extends BaseHandler {

    public SkinHandler(WeiboService service) {
        super(service);
    }

    @Override
    public int getCmdId() {
        return 10003;
    }

    @Override
    public ToAppResponse handle(FromAppRequest req) {
        Bundle ext = req.extras;
        String skin = ext.getString("skin");
        Set<Map.Entry<Integer, ActionListener>> set = getService().getPendingCallbacks().entrySet();
        // String.getBytes() uses the platform default charset. The notice is built once and then
        // encoded again for each listener inside the loop.
        CoreNotice notice = new CoreNotice(3, skin.getBytes());
        for (Map.Entry<Integer, ActionListener> en : set) {
            ResponseSender.send(en.getValue(), 20000, JceUtils.encodeStruct(notice));
        }
        ToAppResponse res = new ToAppResponse();
        res.resultCode = 0;
        return res;
    }

}
