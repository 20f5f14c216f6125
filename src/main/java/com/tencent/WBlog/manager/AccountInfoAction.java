/*
 * Carries one finished account-info request and its response so they can be replayed to each
 * AccountCallback. Invoke passes the request's sequence number and the response to onAccountInfo,
 * and always reports success as true.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.AccountCallback;
import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetAccountResponse;

class AccountInfoAction implements CallbackAction<AccountCallback> {
    AccountInfoAction(AccountManager accountManager, ProtocolResult protocolResult, GetAccountResponse getAccountResponse)
    {
        this.owner = accountManager;
        this.request = protocolResult;
        this.response = getAccountResponse;
    }
    
    final ProtocolResult request;
    final AccountManager owner;
    final GetAccountResponse response;
    
    @Override
    public void invoke(AccountCallback callback)
    {
        // intValue unboxes the sequence, so the request's sequence must be non-null before this
        // action runs.
        callback.onAccountInfo(this.request.sequence.intValue(), true, this.response);
    }
}
