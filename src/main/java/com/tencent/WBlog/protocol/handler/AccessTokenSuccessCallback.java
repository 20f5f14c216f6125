/*
 * Built when the access-token response has ret 0. It passes the request id and the response's
 * timestamp, nonce, appSignature, userAccessToken and reserver fields, in that order, to the
 * InitCallback's onAccessTokenResult.
 */
package com.tencent.WBlog.protocol.handler;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.InitCallback;
import com.tencent.weibo.cannon.GetOAuth2AccessTokenResponse;

class AccessTokenSuccessCallback implements CallbackAction<InitCallback> {
    final OAuth2AccessTokenHandler owner;
    final int requestId;
    final GetOAuth2AccessTokenResponse response;

    AccessTokenSuccessCallback(OAuth2AccessTokenHandler owner, int requestId, GetOAuth2AccessTokenResponse response) {
        this.owner = owner;
        this.requestId = requestId;
        this.response = response;
    }

    @Override
    public void invoke(InitCallback callback) {
        callback.onAccessTokenResult(requestId, response.timestamp, response.nonce, response.appSignature, response.userAccessToken, response.reserver);
    }
}
