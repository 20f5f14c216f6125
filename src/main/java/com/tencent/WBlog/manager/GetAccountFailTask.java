/*
 * Reports a failed account lookup: invoke passes the request's sequence to onAccountInfo with
 * success false and a null response. It is dispatched from AccountManager.onGetAccountResult when
 * the transport fails or ret is non-zero.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.AccountCallback;
import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetAccountResponse;

class GetAccountFailTask
    implements CallbackAction<AccountCallback>
{
    final AccountManager manager;
    final ProtocolResult request;

    GetAccountFailTask(AccountManager accountManager, ProtocolResult protocolResult)
    {
        this.manager = accountManager;
        this.request = protocolResult;
    }

    @Override
    public void invoke(AccountCallback accountCallback)
    {
        accountCallback.onAccountInfo(this.request.sequence.intValue(), false, (GetAccountResponse)null);
    }
}
