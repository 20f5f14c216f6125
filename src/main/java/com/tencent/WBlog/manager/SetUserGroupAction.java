/*
 * Turns a set-user-group protocol result into a single onOperationDone call. It reports success
 * only when the response body is present and its ret code is 0.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.AccountCallback;
import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.SetUserGroupResponse;

class SetUserGroupAction implements CallbackAction<AccountCallback> {
    SetUserGroupAction(AccountManager accountManager, ProtocolResult protocolResult)
    {
        this.owner = accountManager;
        this.request = protocolResult;
    }
    
    final AccountManager owner;
    final ProtocolResult request;
    
    @Override
    public void invoke(AccountCallback callback)
    {
        // Three outcomes: no request gives (-1, false); a missing body or a nonzero ret, say 3,
        // gives (sequence, false); ret 0 gives (sequence, true).
        if (request != null) {
            int seq = request.sequence;
            // jceBody must be a SetUserGroupResponse or null, otherwise this cast throws
            // ClassCastException.
            SetUserGroupResponse setUserGroupResponse = (SetUserGroupResponse)request.jceBody;
            if ((setUserGroupResponse != null) && (setUserGroupResponse.ret == 0)) {
                callback.onOperationDone(seq, true);
                return;
            }
            callback.onOperationDone(seq, false);
            return;
        }
        callback.onOperationDone(-1, false);
    }
}
