/*
 * Forwards the stored request's jceBody to onJceResponse under code 125, together with the
 * request's sequence. ErrorCodeCallback uses the same shape with code 127. No decoding happens
 * here.
 */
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
    // The success of command 125: the raw jceBody is forwarded as received.
    callback.onJceResponse(125, this.request.sequence.intValue(), this.request.jceBody);
  }
}
