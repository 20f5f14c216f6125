/*
 * Delivers a travelling record page through onMsgListBytes. The sequence comes from the request
 * and success is fixed at true. The total, the more flag and contextData come from the response,
 * and the list is the caller's.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetTravellingRecordListResponse;

import java.util.List;

class TravellingRecordListCallback
  implements CallbackAction<MsgCallback>
{
  final MessageManager manager;
  final ProtocolResult request;
  final GetTravellingRecordListResponse response;
  final List list;

  TravellingRecordListCallback(MessageManager manager, ProtocolResult request, GetTravellingRecordListResponse response, List list)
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
    // hasMore of 1 gives true and any other value gives false, while total is passed as received.
    // EmptyListCallback fills the same slots with 0, false and nulls.
    callback.onMsgListBytes(sequence, true, this.response.total, this.response.hasMore == 1, this.list, this.response.contextData);
  }
}
