/*
 * Built when the access-token result is not a success. It reports the request id to an
 * InitCallback through onIntPairStringError with a fixed code of -1, because no decoded response
 * exists to supply a ret.
 */
package com.tencent.WBlog.protocol.handler;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.InitCallback;

class AccessTokenFailCallback implements CallbackAction<InitCallback> {
    final OAuth2AccessTokenHandler owner;
    final int requestId;

    AccessTokenFailCallback(OAuth2AccessTokenHandler owner, int requestId) {
        this.owner = owner;
        this.requestId = requestId;
    }

    @Override
    public void invoke(InitCallback callback) {
        callback.onIntPairStringError(requestId, -1, "");
    }
}
