/*
 * Captures the results of a finished anonymous at-message page fetch (protocol result, parsed
 * items, response, page descriptor and the original request) and replays them in one
 * onPagedMsgList call when invoke runs. The constructor stores the references without copying
 * them, so changes to the list before invoke are seen by the callback.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.anonymous.GetAnonymousAtMsgRequest;
import com.tencent.weibo.cannon.anonymous.GetAnonymousAtMsgResponse;

import java.util.List;

class AnonymousAtMsgNotifier implements CallbackAction<MsgCallback> {
   AnonymousAtMsgNotifier(MessageManager owner, ProtocolResult result, List items, GetAnonymousAtMsgResponse response, MsgPage page, GetAnonymousAtMsgRequest request) {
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
   final GetAnonymousAtMsgResponse response;
   final MsgPage page;
   final GetAnonymousAtMsgRequest request;

   @Override
   public void invoke(MsgCallback cb) {
      // The count is items.size(). hasMore becomes a boolean by comparing it with 1, so 0, 2 or
      // any other value reads as false. The request's lastMsgId is echoed back as the reference
      // id, and the end id and total are fixed at 0L and 0.
      cb.onPagedMsgList(result.sequence.intValue(), true,
          items.size(),
          response.hasMore == 1,
          response.hasGapEnd,
          items,
          page.pageType,
          page.listType,
          request.lastMsgId,
          0L,
          0,
          response.refAccountList);
   }
}
