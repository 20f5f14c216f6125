/*
 * Reports a successful user-info lookup: invoke passes the request's sequence, true and the
 * response to onUserInfo. It is dispatched from AccountManager.onGetUserInfoResult only when the
 * transport succeeded and ret is 0, so the response is the body already checked there.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.AccountCallback;
import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.anonymous.GetUserInfoResponse;

class GetUserInfoSuccessTask
    implements CallbackAction<AccountCallback>
{
    final AccountManager manager;
    final ProtocolResult request;
    final GetUserInfoResponse response;

    GetUserInfoSuccessTask(AccountManager accountManager, ProtocolResult protocolResult, GetUserInfoResponse getUserInfoResponse)
    {
        this.manager = accountManager;
        this.request = protocolResult;
        this.response = getUserInfoResponse;
    }

    @Override
    public void invoke(AccountCallback accountCallback)
    {
        accountCallback.onUserInfo(this.request.sequence.intValue(), true, this.response);
    }
}
