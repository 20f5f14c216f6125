/*
 * Replays a finished recommended-message page fetch into a MsgCallback. It stores the protocol
 * result, items, response, page descriptor and request without copying them, and invoke sends them
 * in one onPagedMsgListWithCounts call that also carries the response's first and last values.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.anonymous.GetRecommendMsgListRequest;
import com.tencent.weibo.cannon.anonymous.GetRecommendMsgListResponse;

import java.util.List;

class RecommendMsgListNotifier implements CallbackAction<MsgCallback> {
   RecommendMsgListNotifier(MessageManager owner, ProtocolResult result, List items, GetRecommendMsgListResponse response, MsgPage page, GetRecommendMsgListRequest request) {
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
   final GetRecommendMsgListResponse response;
   final MsgPage page;
   final GetRecommendMsgListRequest request;

   @Override
   public void invoke(MsgCallback cb) {
      // The arguments match those of AnonymousTLMsgNotifier, with response.first and response.last
      // added at the end. hasMore is true only when it equals 1, lastMsgId is echoed back, and the
      // end id and total are fixed at 0L and 0.
      cb.onPagedMsgListWithCounts(result.sequence.intValue(), true,
          items.size(),
          response.hasMore == 1,
          response.hasGapEnd,
          items,
          page.pageType,
          page.listType,
          request.lastMsgId,
          0L,
          0,
          response.refAccountList,
          response.first,
          response.last);
   }
}
