/*
 * Delivers a template message page through onMsgListFlagged. It passes the request's sequence, a
 * true flag, a more flag from the response's hasNext, and the list built by the caller.
 * FalseFlagCallback is its empty form.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetTplMsgListResponse;

import java.util.List;

class TplMsgListCallback
  implements CallbackAction<MsgCallback>
{
  final MessageManager manager;
  final ProtocolResult request;
  final GetTplMsgListResponse response;
  final List list;

  TplMsgListCallback(MessageManager manager, ProtocolResult request, GetTplMsgListResponse response, List list)
  {
    this.manager = manager;
    this.request = request;
    this.response = response;
    this.list = list;
  }

  @Override
  public void invoke(MsgCallback callback)
  {
    int sequence = this.request.sequence.intValue();
    // hasNext must equal exactly 1 to give true; 0 or any other value gives false.
    callback.onMsgListFlagged(sequence, true, this.response.hasNext == 1, this.list);
  }
}
