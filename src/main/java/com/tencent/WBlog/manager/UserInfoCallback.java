/*
 * Reports a user-info update to an AccountCallback rather than a MsgCallback. onUserInfoUpdated
 * gets the request's sequence, false and a null response.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.AccountCallback;
import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.UpdateUserInfoResponse;

class UserInfoCallback
  implements CallbackAction<AccountCallback>
{
  /**
   * Holds an AccountManager, where the other callbacks here hold a MessageManager.
   */
  final AccountManager manager;
  final ProtocolResult request;

  UserInfoCallback(AccountManager manager, ProtocolResult request)
  {
    this.manager = manager;
    this.request = request;
  }

  @Override
  public void invoke(AccountCallback callback)
  {
    callback.onUserInfoUpdated(this.request.sequence.intValue(), false, (UpdateUserInfoResponse) null);
  }
}
