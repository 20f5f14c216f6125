/*
 * Forwards a detail-user-info reply to an AccountCallback with its sequence, a success flag and
 * the body.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.AccountCallback;
import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetDetailUserInfoResponse;

class DetailUserInfoCallback implements CallbackAction<AccountCallback> {

  final AccountManager accountManager;
  final ProtocolResult result;

  DetailUserInfoCallback(AccountManager accountManager, ProtocolResult result) {
    this.accountManager = accountManager;
    this.result = result;
  }

  @Override
  public void invoke(AccountCallback callback) {
    if (result != null) {
      int seq = result.sequence;
      GetDetailUserInfoResponse response = (GetDetailUserInfoResponse) result.jceBody;
      // Success is true exactly when the body is present. A missing result reports sequence -1
      // with false and a null body.
      if (response != null) {
        callback.onDetailUserInfo(seq, true, response);
      } else {
        callback.onDetailUserInfo(seq, false, null);
      }
    } else {
      callback.onDetailUserInfo(-1, false, null);
    }
  }

}
