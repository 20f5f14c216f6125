/*
 * Failed counterpart of ListCallback. onMsgList is called with the request's sequence, false and a
 * null list.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

import java.util.List;

class StreetViewMsgFailCallback
  implements CallbackAction<MsgCallback>
{
  final MessageManager manager;
  final ProtocolResult request;

  StreetViewMsgFailCallback(MessageManager manager, ProtocolResult request)
  {
    this.manager = manager;
    this.request = request;
  }

  @Override
  public void invoke(MsgCallback callback)
  {
    // A listener gets null rather than an empty list in this case, so it must check before
    // iterating.
    callback.onMsgList(this.request.sequence.intValue(), false, (List) null);
  }
}
