/*
 * Forwards the stored request's raw jceBody to onJceResponse under code 127, with its sequence
 * number. SendErrorCallback uses the same shape with code 125.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class ErrorCodeCallback
  implements CallbackAction<MsgCallback>
{
  final MessageManager manager;
  final ProtocolResult request;

  ErrorCodeCallback(MessageManager manager, ProtocolResult request)
  {
    this.manager = manager;
    this.request = request;
  }

  @Override
  public void invoke(MsgCallback callback)
  {
    // The body is passed as is; it is not decoded here.
    callback.onJceResponse(127, this.request.sequence.intValue(), this.request.jceBody);
  }
}
