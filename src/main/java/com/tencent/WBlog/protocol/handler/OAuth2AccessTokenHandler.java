/*
 * Sorts a decoded access-token result into one of three callback objects and hands it to the API
 * manager's dispatcher. It sends the success callback when the result succeeded and ret is 0, the
 * error callback when ret is nonzero, and the fail callback when the result itself did not
 * succeed.
 */
package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetOAuth2AccessTokenResponse;

public class OAuth2AccessTokenHandler extends BaseProtocolHandler {
    public OAuth2AccessTokenHandler(int status, Class<? extends JceStruct> requestClazz, Class<? extends JceStruct> responseClazz) {
        super(status, requestClazz, responseClazz);
    }

    @Override
     void handleResponse(ProtocolResult result) {
        int requestId = result.sequence;
        if (result.isSuccess()) {
            // This cast holds only if the handler was built with GetOAuth2AccessTokenResponse as
            // its response class, because the base handler decodes jceBody into that class.
            GetOAuth2AccessTokenResponse response = (GetOAuth2AccessTokenResponse) result.jceBody;
            if (response.ret == 0) {
                app.getWeiboApiManager().getDispatcher().dispatch(new AccessTokenSuccessCallback(this, requestId, response));
            } else {
                app.getWeiboApiManager().getDispatcher().dispatch(new AccessTokenErrorCallback(this, requestId, response));
            }
        } else {
            app.getWeiboApiManager().getDispatcher().dispatch(new AccessTokenFailCallback(this, requestId));
        }
    }
}
