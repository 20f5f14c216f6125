package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.AccountCallback;
import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetAccountResponse;

/**
 * Reports a failed account lookup to each callback under the reply's sequence, with a null
 * response.
 */
class GetAccountFailTask
    implements CallbackAction<AccountCallback>
{
    final AccountManager manager;
    final ProtocolResult request;

    GetAccountFailTask(AccountManager paramAccountManager, ProtocolResult paramProtocolResult)
    {
        this.manager = paramAccountManager;
        this.request = paramProtocolResult;
    }

    @Override
    public void invoke(AccountCallback paramAccountCallback)
    {
        paramAccountCallback.onAccountInfo(this.request.sequence.intValue(), false, (GetAccountResponse)null);
    }
}
