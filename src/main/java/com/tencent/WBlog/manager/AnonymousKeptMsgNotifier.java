/*
 * Delivers a loaded page of kept anonymous messages to a MsgCallback: invoke passes the item list,
 * the response's total, its next-page flag and the request sequence through onMsgListPage.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.anonymous.GetAnonymousKeptMsgResponse;

import java.util.List;

class AnonymousKeptMsgNotifier implements CallbackAction<MsgCallback> {
   AnonymousKeptMsgNotifier(MessageManager owner, List items, GetAnonymousKeptMsgResponse response, ProtocolResult result) {
      this.owner = owner;
      this.items = items;
      this.response = response;
      this.result = result;
   }

   final MessageManager owner;
   final List items;
   final GetAnonymousKeptMsgResponse response;
   final ProtocolResult result;

   @Override
   public void invoke(MsgCallback cb) {
      // hasNext counts as true only when it equals exactly 1, and the last two arguments are
      // always 0.
      cb.onMsgListPage(items,
          response.total,
          response.hasNext==1,
          result.sequence.intValue(),
          0,
          0);
   }
}
