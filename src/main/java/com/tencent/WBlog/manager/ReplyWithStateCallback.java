/*
 * Delivers a plaza state to onPlazaState with the request's sequence and a true flag. The
 * HallPlazaState is the one given at construction, not one taken from the request.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.HallPlazaState;
import com.tencent.WBlog.protocol.ProtocolResult;

class ReplyWithStateCallback
  implements CallbackAction<MsgCallback>
{
  final MessageManager manager;
  final ProtocolResult request;
  final HallPlazaState state;

  ReplyWithStateCallback(MessageManager manager, ProtocolResult request, HallPlazaState state)
  {
    this.manager = manager;
    this.request = request;
    this.state = state;
  }

  @Override
  public void invoke(MsgCallback callback)
  {
    // The flag is fixed at true; isSuccess() is not consulted here.
    callback.onPlazaState(this.request.sequence.intValue(), true, this.state);
  }
}
