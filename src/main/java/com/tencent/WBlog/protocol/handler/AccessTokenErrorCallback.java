/*
 * Hands an InitCallback the outcome of an access-token request whose decoded response carried a
 * nonzero ret. It reports the request id with the server's ret code and error string through
 * onIntPairStringError.
 */
package com.tencent.WBlog.protocol.handler;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.InitCallback;
import com.tencent.weibo.cannon.GetOAuth2AccessTokenResponse;

class AccessTokenErrorCallback implements CallbackAction<InitCallback> {
    final OAuth2AccessTokenHandler owner;
    final int requestId;
    final GetOAuth2AccessTokenResponse response;

    AccessTokenErrorCallback(OAuth2AccessTokenHandler owner, int requestId, GetOAuth2AccessTokenResponse response) {
        this.owner = owner;
        this.requestId = requestId;
        this.response = response;
    }

    @Override
    public void invoke(InitCallback callback) {
        callback.onIntPairStringError(requestId, response.ret, response.errorstring);
    }
}
