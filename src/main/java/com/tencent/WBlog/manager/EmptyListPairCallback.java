/*
 * Calls onTplAndMsgList with the stored request's sequence, both flags false and both lists null.
 * This is the empty form of the call HotSpotMsgCallback makes.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

import java.util.List;

class EmptyListPairCallback
  implements CallbackAction<MsgCallback>
{
  final MessageManager manager;
  final ProtocolResult request;

  EmptyListPairCallback(MessageManager manager, ProtocolResult request)
  {
    this.manager = manager;
    this.request = request;
  }

  @Override
  public void invoke(MsgCallback callback)
  {
    // Only the sequence is read from the stored request; a listener gets null, not empty lists.
    callback.onTplAndMsgList(this.request.sequence.intValue(), false, false, (List) null, (List) null);
  }
}
