package com.tencent.weibo.wup.tools;

import com.qq.jce.wup.UniAttribute;
import com.tencent.WBlog.wup.callback.ACallback;

/**
 * WUP request tools: a request's answer reaches its ResponseHandler through the request's
 * ACallback.
 */
public class WUP {

    /**
     * Receives the end of one request: the answer's attributes, or the flag of what failed.
     */
    public interface ResponseHandler {

        void onAnyError(int flag, ACallback callback);

        void onSuccess(UniAttribute attribute, ACallback callback);
    }
}
