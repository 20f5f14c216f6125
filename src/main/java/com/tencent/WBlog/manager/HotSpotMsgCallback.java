/*
 * Delivers a hot-spot message page through onTplAndMsgList. The request supplies the sequence, the
 * response supplies the more-pages flag, and the two lists built by the caller are passed in
 * constructor order.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetHotSpotMsgListResponse;

import java.util.List;

class HotSpotMsgCallback
  implements CallbackAction<MsgCallback>
{
  final MessageManager manager;
  final ProtocolResult request;
  final GetHotSpotMsgListResponse response;
  final List firstList;
  final List secondList;

  HotSpotMsgCallback(MessageManager manager, ProtocolResult request, GetHotSpotMsgListResponse response, List firstList, List secondList)
  {
    this.manager = manager;
    this.request = request;
    this.response = response;
    this.firstList = firstList;
    this.secondList = secondList;
  }

  @Override
  public void invoke(MsgCallback callback)
  {
    // hasMore is compared with 1 exactly, so 1 gives true and any other value, 0 or 2 alike, gives
    // false. The second argument is always true here.
    callback.onTplAndMsgList(this.request.sequence.intValue(), true, this.response.hasMore == 1, this.firstList, this.secondList);
  }
}
