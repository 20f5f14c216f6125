/*
 * Failed counterpart of ReplyWithStateCallback. onPlazaState is called with the request's
 * sequence, false and a null HallPlazaState, so a listener has no state to read.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.HallPlazaState;
import com.tencent.WBlog.protocol.ProtocolResult;

class ReplyEmptyStateCallback
  implements CallbackAction<MsgCallback>
{
  final MessageManager manager;
  final ProtocolResult request;

  ReplyEmptyStateCallback(MessageManager manager, ProtocolResult request)
  {
    this.manager = manager;
    this.request = request;
  }

  @Override
  public void invoke(MsgCallback callback)
  {
    // The cast only gives the null argument its type.
    callback.onPlazaState(this.request.sequence.intValue(), false, (HallPlazaState) null);
  }
}
