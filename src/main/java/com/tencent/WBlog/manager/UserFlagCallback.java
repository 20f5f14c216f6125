/*
 * Reports the update of a user flag for the given id, choosing the listener method from the
 * protocol result.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.UpdateUserFlagResponse;

class UserFlagCallback
  implements CallbackAction<MsgCallback>
{
  final MessageManager manager;
  final ProtocolResult request;
  final int id;
  final UpdateUserFlagResponse response;

  UserFlagCallback(MessageManager manager, ProtocolResult request, int id, UpdateUserFlagResponse response)
  {
    this.manager = manager;
    this.request = request;
    this.id = id;
    this.response = response;
  }

  @Override
  public void invoke(MsgCallback callback)
  {
    // When isSuccess() is true, onIdResult gets the id and the response's userFlag. Otherwise
    // onResultCode gets only the id, and the response is not read on that path.
    if (this.request.isSuccess())
    {
      callback.onIdResult(this.id, this.response.userFlag);
      return;
    }
    callback.onResultCode(this.id);
  }
}
