package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.anonymous.GetPublishMsgListResponse;

import java.util.List;

class PublishMsgListCallback
  implements CallbackAction<MsgCallback>
{
  final MessageManager manager;
  final ProtocolResult request;
  final List list;
  final GetPublishMsgListResponse response;
  final MsgPage info;

  PublishMsgListCallback(MessageManager manager, ProtocolResult request, List list, GetPublishMsgListResponse response, MsgPage info)
  {
    this.manager = manager;
    this.request = request;
    this.list = list;
    this.response = response;
    this.info = info;
  }

  @Override
  public void invoke(MsgCallback callback)
  {
    int sequence = this.request.sequence.intValue();
    // The count is the size of the built list, not a server value, so the list must be non-null
    // here.
    int count = this.list.size();
    // A hasNext of 1 becomes true. The byte and the two long arguments are fixed at zero, and page
    // type and list type come from info.
    callback.onPagedMsgList(sequence, true, count, this.response.hasNext == 1, (byte)0, this.list, this.info.pageType, this.info.listType, 0L, 0L, this.response.total, this.response.refAccountList);
  }
}
