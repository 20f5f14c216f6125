/*
 * Forwards an operating-covers reply to an AccountCallback with its sequence, a success flag and
 * the body.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.AccountCallback;
import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetOperatingCoversResponse;

class OperatingCoversCallback implements CallbackAction<AccountCallback> {

  final AccountManager accountManager;
  final ProtocolResult result;

  OperatingCoversCallback(AccountManager accountManager, ProtocolResult result) {
    this.accountManager = accountManager;
    this.result = result;
  }

  @Override
  public void invoke(AccountCallback callback) {
    if (result != null) {
      int seq = result.sequence;
      GetOperatingCoversResponse response = (GetOperatingCoversResponse) result.jceBody;
      // The flag is true only when the body is present. The else branch passes that null body, and
      // a missing result reports sequence -1.
      if (response != null) {
        callback.onOperatingCovers(seq, true, response);
      } else {
        callback.onOperatingCovers(seq, false, response);
      }
    } else {
      callback.onOperatingCovers(-1, false, null);
    }
  }

}
