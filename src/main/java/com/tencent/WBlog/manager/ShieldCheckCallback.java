/*
 * Reports a shield check to onBoolPair as two booleans: whether the call went through with ret 0,
 * and whether the response status is 1.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.ShieldNullReferResponse;

class ShieldCheckCallback
  implements CallbackAction<MsgCallback>
{
  final MessageManager manager;
  final ProtocolResult request;
  final ShieldNullReferResponse response;

  ShieldCheckCallback(MessageManager manager, ProtocolResult request, ShieldNullReferResponse response)
  {
    this.manager = manager;
    this.request = request;
    this.response = response;
  }

  @Override
  public void invoke(MsgCallback callback)
  {
    // Both conditions must hold, and ret is read only when isSuccess() is true. For example,
    // success with ret 0 and status 1 gives (true, true), and status 0 gives (true, false). Any
    // other ret, or a failed request, gives (false, false).
    if ((this.request.isSuccess()) && (this.response.ret == 0))
    {
      callback.onBoolPair(true, this.response.status == 1);
      return;
    }
    callback.onBoolPair(false, false);
  }
}
