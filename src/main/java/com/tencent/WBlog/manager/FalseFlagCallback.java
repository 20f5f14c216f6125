/*
 * Empty counterpart of TplMsgListCallback. It calls onMsgListFlagged with the request's sequence,
 * both flags false and a null list.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class FalseFlagCallback
  implements CallbackAction<MsgCallback>
{
  final MessageManager manager;
  final ProtocolResult request;

  FalseFlagCallback(MessageManager manager, ProtocolResult request)
  {
    this.manager = manager;
    this.request = request;
  }

  @Override
  public void invoke(MsgCallback callback)
  {
    // Only the sequence is taken from the stored request; nothing else of it is read.
    callback.onMsgListFlagged(this.request.sequence.intValue(), false, false, null);
  }
}
