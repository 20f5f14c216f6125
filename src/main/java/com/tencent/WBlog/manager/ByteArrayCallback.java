/*
 * Calls onMsgListWithBytes with the stored request's sequence, both boolean flags false, and null
 * for the list and the byte array.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

import java.util.List;

class ByteArrayCallback
  implements CallbackAction<MsgCallback>
{
  final MessageManager manager;
  final ProtocolResult request;

  ByteArrayCallback(MessageManager manager, ProtocolResult request)
  {
    this.manager = manager;
    this.request = request;
  }

  @Override
  public void invoke(MsgCallback callback)
  {
    // Same method and argument shape as StreetViewRecordCallback, but every data argument is
    // emptied.
    callback.onMsgListWithBytes(this.request.sequence.intValue(), false, false, (List) null, (byte[]) null);
  }
}
