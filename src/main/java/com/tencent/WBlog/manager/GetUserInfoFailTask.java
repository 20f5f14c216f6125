/*
 * Reports a failed user-info lookup: invoke passes the request's sequence to onUserInfo with
 * success false and a null response. It is dispatched from AccountManager.onGetUserInfoResult when
 * the transport fails or ret is non-zero.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.AccountCallback;
import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.anonymous.GetUserInfoResponse;

class GetUserInfoFailTask
    implements CallbackAction<AccountCallback>
{
    final AccountManager manager;
    final ProtocolResult request;

    GetUserInfoFailTask(AccountManager accountManager, ProtocolResult protocolResult)
    {
        this.manager = accountManager;
        this.request = protocolResult;
    }

    @Override
    public void invoke(AccountCallback accountCallback)
    {
        accountCallback.onUserInfo(this.request.sequence.intValue(), false, (GetUserInfoResponse)null);
    }
}
