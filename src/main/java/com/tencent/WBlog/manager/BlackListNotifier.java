/*
 * Turns the outcome of a blacklist change into an AccountCallback status report. invoke combines
 * the protocol result's sequence, the server return code, the caller's NameTypePair and a message
 * string into one onStatusResult call.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.AccountCallback;
import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.SetBlackListResponse;

class BlackListNotifier implements CallbackAction<AccountCallback> {
   BlackListNotifier(AccountManager owner, ProtocolResult result, SetBlackListResponse response, NameTypePair status, String message) {
      this.owner = owner;
      this.result = result;
      this.response = response;
      this.status = status;
      this.message = message;
   }

   final AccountManager owner;
   final ProtocolResult result;
   final SetBlackListResponse response;
   final NameTypePair status;
   final String message;

   @Override
   public void invoke(AccountCallback callback) {
      // Success comes from response.ret == 0 and the second flag from status.type == 0; the
      // protocol result adds only its sequence. For example, ret 0 with type 1 reports success
      // with the second flag false.
      callback.onStatusResult(result.sequence.intValue(),
          response.ret == 0,
          status.type == 0,
          message);
   }
}
