/*
 * Replays a finished at-message list fetch into a MsgCallback: invoke passes the sequence, item
 * count, paging flags, items, page descriptor and the response's account list to onPagedMsgList.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.anonymous.GetAtMsgListResponse;

import java.util.List;

class AtMsgListNotifier implements CallbackAction<MsgCallback> {
   AtMsgListNotifier(MessageManager owner, ProtocolResult result, List items, GetAtMsgListResponse response, MsgPage page) {
      this.owner = owner;
      this.result = result;
      this.items = items;
      this.response = response;
      this.page = page;
   }

   final MessageManager owner;
   final ProtocolResult result;
   final List items;
   final GetAtMsgListResponse response;
   final MsgPage page;

   @Override
   public void invoke(MsgCallback callback) {
      // Unlike the anonymous variants, no request is held, so the reference id and end id are both
      // fixed at 0L. hasNext means more pages only when it equals 1.
      callback.onPagedMsgList(result.sequence.intValue(),
          true,
          items.size(),
          response.hasNext == 1,
          response.hasGapEnd,
          items,
          page.pageType,
          page.listType,
          0L,
          0L,
          0,
          response.refAccountList);
   }
}
