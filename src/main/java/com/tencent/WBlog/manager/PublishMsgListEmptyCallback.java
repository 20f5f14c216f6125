/*
 * Reports a published-message page to onPagedMsgList with the more-pages flag forced to false;
 * PublishMsgListCallback reads that flag from hasNext instead. The count is the list size and the
 * byte and two long arguments are zero. Page type and list type come from the MsgPage, while the
 * total and the referenced accounts come from the response.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.anonymous.GetPublishMsgListResponse;

import java.util.List;

class PublishMsgListEmptyCallback
  implements CallbackAction<MsgCallback>
{
  final MessageManager manager;
  final ProtocolResult request;
  final List list;
  final MsgPage info;
  final GetPublishMsgListResponse response;

  PublishMsgListEmptyCallback(MessageManager manager, ProtocolResult request, List list, MsgPage info, GetPublishMsgListResponse response)
  {
    this.manager = manager;
    this.request = request;
    this.list = list;
    this.info = info;
    this.response = response;
  }

  @Override
  public void invoke(MsgCallback callback)
  {
    // size() is taken when invoke runs, so the count matches the list as it stands at that moment.
    callback.onPagedMsgList(this.request.sequence.intValue(), true, this.list.size(), false, (byte)0, this.list, this.info.pageType, this.info.listType, 0L, 0L, this.response.total, this.response.refAccountList);
  }
}
