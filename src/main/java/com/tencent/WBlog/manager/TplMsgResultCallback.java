/*
 * Delivers a template message list through onTplMsgList, passing the whole GetTplMsgListResponse
 * along with the caller's list so the listener reads its fields itself. EmptyTplMsgCallback sends
 * nulls in the same slots.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetTplMsgListResponse;

import java.util.List;

class TplMsgResultCallback
  implements CallbackAction<MsgCallback>
{
  final MessageManager manager;
  final ProtocolResult request;
  final GetTplMsgListResponse response;
  final List list;

  TplMsgResultCallback(MessageManager manager, ProtocolResult request, GetTplMsgListResponse response, List list)
  {
    this.manager = manager;
    this.request = request;
    this.response = response;
    this.list = list;
  }

  @Override
  public void invoke(MsgCallback callback)
  {
    // Unlike TplMsgListCallback, no field of the response is read here; the flag is fixed at true.
    callback.onTplMsgList(this.request.sequence.intValue(), true, this.response, this.list);
  }
}
