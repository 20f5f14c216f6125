/*
 * Captures the results of a finished anonymous timeline page fetch (protocol result, parsed items,
 * response, page descriptor and the original request) and replays them in one onPagedMsgList call
 * when invoke runs. The constructor stores the references without copying them, so changes to the
 * list before invoke are seen by the callback.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.anonymous.GetAnonymousTLMsgRequest;
import com.tencent.weibo.cannon.anonymous.GetAnonymousTLMsgResponse;

import java.util.List;

class AnonymousTLMsgNotifier implements CallbackAction<MsgCallback> {
   AnonymousTLMsgNotifier(MessageManager owner, ProtocolResult result, List items, GetAnonymousTLMsgResponse response, MsgPage page, GetAnonymousTLMsgRequest request) {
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
   final GetAnonymousTLMsgResponse response;
   final MsgPage page;
   final GetAnonymousTLMsgRequest request;

   @Override
   public void invoke(MsgCallback cb) {
      // The count is items.size(), and hasMore is true only when it equals 1. The request's
      // lastMsgId is echoed back as the reference id, the end id and total are fixed at 0L and 0,
      // and the response's gap flag and account list pass through unchanged.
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
