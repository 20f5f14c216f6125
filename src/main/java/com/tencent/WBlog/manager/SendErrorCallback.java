package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class SendErrorCallback
  implements CallbackAction<MsgCallback>
{
  final MessageManager manager;
  final ProtocolResult request;

  SendErrorCallback(MessageManager manager, ProtocolResult request)
  {
    this.manager = manager;
    this.request = request;
  }

  @Override
  public void invoke(MsgCallback callback)
  {
    // Like ErrorCodeCallback but with the fixed code 125. The raw jceBody is forwarded as
    // received.
    callback.onJceError(125, this.request.sequence.intValue(), this.request.jceBody);
  }
}
