/*
 * Delivers a loaded page of subscription messages to a PrivateMsgListCallback: invoke calls
 * onMsgItemsLoaded with the protocol sequence, true, the caller's byte flag, the response's paging
 * data and the parsed list. The constructor stores the list reference without copying it.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.PrivateMsgListCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.anonymous.GetSubscribeAnonymousMsgResponse;

import java.util.ArrayList;

class SubscribeAnonymousNotifier implements CallbackAction<PrivateMsgListCallback> {
   SubscribeAnonymousNotifier(MessageManager owner, ProtocolResult result, Byte flag, GetSubscribeAnonymousMsgResponse response, ArrayList list) {
      this.owner = owner;
      this.result = result;
      this.flag = flag;
      this.response = response;
      this.list = list;
   }

   final MessageManager owner;
   final ProtocolResult result;
   final Byte flag;
   final GetSubscribeAnonymousMsgResponse response;
   final ArrayList list;

   @Override
   public void invoke(PrivateMsgListCallback cb) {
      // hasNext means more pages only when it equals exactly 1. hasGapEnd, the error string and
      // the caller's list are passed through unchanged, and flag must be non-null because it is
      // unboxed.
      cb.onMsgItemsLoaded(result.sequence.intValue(),
          true, // succ
          flag.byteValue(),
          response.errorstring,
          response.hasNext == 1,
          response.hasGapEnd,
          list);
   }
}
