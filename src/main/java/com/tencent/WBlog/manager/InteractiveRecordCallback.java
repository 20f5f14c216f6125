/*
 * Reports an interactive record response with its request's sequence. The success flag is decided
 * here from both the protocol result and the response.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetInteractiveRecordResponse;

class InteractiveRecordCallback
  implements CallbackAction<MsgCallback>
{
  final MessageManager manager;
  final ProtocolResult request;
  final GetInteractiveRecordResponse response;

  InteractiveRecordCallback(MessageManager manager, ProtocolResult request, GetInteractiveRecordResponse response)
  {
    this.manager = manager;
    this.request = request;
    this.response = response;
  }

  @Override
  public void invoke(MsgCallback callback)
  {
    int sequence = this.request.sequence.intValue();
    // The flag is true only when isSuccess() returns true and ret is 0, so ret 1 on a successful
    // request still reports false. Because && short-circuits, ret is not read when isSuccess() is
    // false. The response is passed on either way.
    callback.onInteractiveRecord(sequence, (this.request.isSuccess()) && (this.response.ret == 0), this.response);
  }
}
