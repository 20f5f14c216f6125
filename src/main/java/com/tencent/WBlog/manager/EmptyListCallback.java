/*
 * Calls onMsgListBytes with the request's sequence, both flags false, a count of 0, and null for
 * the list and the context data.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class EmptyListCallback
  implements CallbackAction<MsgCallback>
{
  final MessageManager manager;
  final ProtocolResult request;

  EmptyListCallback(MessageManager manager, ProtocolResult request)
  {
    this.manager = manager;
    this.request = request;
  }

  @Override
  public void invoke(MsgCallback callback)
  {
    // Mirrors the call in TravellingRecordListCallback, with each data slot emptied.
    callback.onMsgListBytes(this.request.sequence.intValue(), false, 0, false, null, null);
  }
}
