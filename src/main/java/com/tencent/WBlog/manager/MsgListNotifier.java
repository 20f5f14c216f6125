/*
 * Replays a finished message list fetch into a MsgCallback: invoke passes the sequence, item
 * count, paging flags, items, page descriptor, request reference ids, total and account list to
 * onPagedMsgList. The constructor stores the references without copying them.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetMsgListRequest;
import com.tencent.weibo.cannon.GetMsgListResponse;

import java.util.List;

class MsgListNotifier implements CallbackAction<MsgCallback> {
   MsgListNotifier(MessageManager owner, ProtocolResult result, List items, GetMsgListResponse response, MsgPage page, GetMsgListRequest request) {
      this.owner = owner;
      this.result = result;
      this.items = items;
      this.response = response;
      this.page = page;
      this.request = request;
   }

   final MessageManager owner;
   final ProtocolResult result;
   final List items;
   final GetMsgListResponse response;
   final MsgPage page;
   final GetMsgListRequest request;

   @Override
   public void invoke(MsgCallback callback) {
      // This is the only list notifier in this set that forwards request.refMsgId,
      // request.refEndId and response.total instead of fixed zeros. hasNext means more pages only
      // when it equals 1.
      callback.onPagedMsgList(result.sequence.intValue(),
          true,
          items.size(),
          response.hasNext == 1,
          response.hasGapEnd,
          items,
          page.pageType,
          page.listType,
          request.refMsgId,
          request.refEndId,
          response.total,
          response.refAccountList);
   }
}
