/*
 * Passes a string result to onProtocolStringResult along with the request's sequence and the whole
 * ProtocolResult. This lets the listener read more fields from the result than the sequence alone.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class StringCallback
  implements CallbackAction<MsgCallback>
{
  final MessageManager manager;
  final ProtocolResult request;
  final String text;

  StringCallback(MessageManager manager, ProtocolResult request, String text)
  {
    this.manager = manager;
    this.request = request;
    this.text = text;
  }

  @Override
  public void invoke(MsgCallback callback)
  {
    callback.onProtocolStringResult(this.request.sequence.intValue(), this.text, this.request);
  }
}
