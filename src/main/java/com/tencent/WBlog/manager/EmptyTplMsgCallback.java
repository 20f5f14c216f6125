/*
 * Signals an empty template message-list result. invoke calls onTplMsgList with the request's
 * sequence, a false flag, and null for both the response and the list. TplMsgResultCallback passes
 * real values in the same slots.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetTplMsgListResponse;

import java.util.List;

class EmptyTplMsgCallback
  implements CallbackAction<MsgCallback>
{
  final MessageManager manager;
  final ProtocolResult request;

  EmptyTplMsgCallback(MessageManager manager, ProtocolResult request)
  {
    this.manager = manager;
    this.request = request;
  }

  @Override
  public void invoke(MsgCallback callback)
  {
    callback.onTplMsgList(this.request.sequence.intValue(), false, (GetTplMsgListResponse) null, (List) null);
  }
}
