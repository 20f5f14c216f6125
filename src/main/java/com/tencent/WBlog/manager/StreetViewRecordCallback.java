/*
 * Delivers a street-view record page through onMsgListWithBytes. The success flag is fixed at
 * true, the more flag comes from the response, the list is the caller's, and the byte array is the
 * response's contextData.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetStreetViewRecordListResponse;

import java.util.List;

class StreetViewRecordCallback
  implements CallbackAction<MsgCallback>
{
  final MessageManager manager;
  final ProtocolResult request;
  final GetStreetViewRecordListResponse response;
  final List list;

  StreetViewRecordCallback(MessageManager manager, ProtocolResult request, GetStreetViewRecordListResponse response, List list)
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
    // hasMore of 1 gives true and anything else gives false. contextData is passed as is, so the
    // listener receives the same array reference the response holds. ByteArrayCallback fills these
    // slots with false and nulls.
    callback.onMsgListWithBytes(sequence, true, this.response.hasMore == 1, this.list, this.response.contextData);
  }
}
