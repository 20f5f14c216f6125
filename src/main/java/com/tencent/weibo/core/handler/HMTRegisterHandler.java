/*
 * Handles command 202 replies by saving the returned account id on the service.
 */
package com.tencent.weibo.core.handler;

import android.text.TextUtils;

import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.HMTRegisterResponse;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.remote.FromAppRequest;
import com.tencent.weibo.remote.ToAppResponse;

public class HMTRegisterHandler extends BaseHandler {

    public HMTRegisterHandler(WeiboService service) {
        super(service);
    }

    @Override
    public int getCmdId() {
        return 202;
    }

    /**
     * Only a successful reply with ret 0 and a non-empty accoutId updates the service's account
     * key; anything else, including a decode failure, leaves it unchanged, and the exception is
     * printed.
     */
    @Override
    public void afterResponse(FromAppRequest request, final ToAppResponse response) {
        try {
            if (response.isSuccess()) {
                HMTRegisterResponse rsp = (HMTRegisterResponse) JceUtils.decodeStruct(response.body,
                        HMTRegisterResponse.class);
                if (rsp.ret == 0 && !TextUtils.isEmpty(rsp.accoutId)) {
                    getService().setAccountKey(rsp.accoutId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
