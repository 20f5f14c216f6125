/*
 * Reports a send result to an account callback: onStatusResult gets the request sequence, a fixed
 * false, whether info.type equals 0, and the stored key.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.AccountCallback;
import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.protocol.ProtocolResult;

class SendResultNotifier implements CallbackAction<AccountCallback> {
    final String key;
    final ProtocolResult request;
    final NameTypePair info;
    final AccountManager manager;

    SendResultNotifier(AccountManager manager, ProtocolResult request, NameTypePair info, String key) {
        this.manager = manager;
        this.request = request;
        this.info = info;
        this.key = key;
    }

    @Override
    public void invoke(AccountCallback callback) {
        int sequence = this.request.sequence.intValue();
        // Only type 0 yields true in the third argument; type 1, for example, gives false. The
        // info must be non-null because its type is read.
        callback.onStatusResult(sequence, false, this.info.type == 0, this.key);
    }
}
