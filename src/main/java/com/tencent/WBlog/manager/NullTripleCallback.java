/*
 * Empty counterpart of ThreeListCallback. onDistanceMsgList receives the request's sequence,
 * false, and null for all three lists.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class NullTripleCallback
  implements CallbackAction<MsgCallback>
{
  final MessageManager manager;
  final ProtocolResult request;

  NullTripleCallback(MessageManager manager, ProtocolResult request)
  {
    this.manager = manager;
    this.request = request;
  }

  @Override
  public void invoke(MsgCallback callback)
  {
    // A listener that reads the lists gets null here, not empty lists.
    callback.onDistanceMsgList(this.request.sequence.intValue(), false, null, null, null);
  }
}
