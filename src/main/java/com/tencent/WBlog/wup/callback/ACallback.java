package com.tencent.WBlog.wup.callback;

import com.qq.jce.wup.UniAttribute;
import com.tencent.weibo.wup.tools.WUP;

/**
 * The callback of one WUP request: hands the request's end to its ResponseHandler, with itself
 * as the request's token.
 */
public class ACallback {

    private final WUP.ResponseHandler handler;

    public ACallback(WUP.ResponseHandler handler) {
        this.handler = handler;
    }

    public void onSuccess(UniAttribute attribute) {
        if (handler != null) {
            handler.onSuccess(attribute, this);
        }
    }

    public void onError(int flag) {
        if (handler != null) {
            handler.onAnyError(flag, this);
        }
    }
}
