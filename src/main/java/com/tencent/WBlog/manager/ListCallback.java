/*
 * Successful counterpart of StreetViewMsgFailCallback. onMsgList gets the request's sequence,
 * true, and the list the caller built. The list is passed by reference, so later changes made to
 * it through another reference show up for the listener.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

import java.util.List;

class ListCallback
  implements CallbackAction<MsgCallback>
{
  final MessageManager manager;
  final ProtocolResult request;
  final List list;

  ListCallback(MessageManager manager, ProtocolResult request, List list)
  {
    this.manager = manager;
    this.request = request;
    this.list = list;
  }

  @Override
  public void invoke(MsgCallback callback)
  {
    callback.onMsgList(this.request.sequence.intValue(), true, this.list);
  }
}
