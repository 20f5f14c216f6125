/*
 * Sends a fixed outcome to an AccountCallback for an AccountManager result: the request sequence,
 * false, true, and null for each of the three remaining arguments.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.AccountCallback;
import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.protocol.ProtocolResult;

class ReportDefaultCallback implements CallbackAction<AccountCallback> {
   final AccountManager manager;
   final ProtocolResult result;

   ReportDefaultCallback(AccountManager manager, ProtocolResult result) {
      this.manager = manager;
      this.result = result;
   }

   @Override
   public void invoke(AccountCallback callback) {
      // result.sequence must be non-null, since intValue() is called on it.
      callback.onNearbyUsersLoaded(this.result.sequence.intValue(), false, true, null, null, null);
   }
}
