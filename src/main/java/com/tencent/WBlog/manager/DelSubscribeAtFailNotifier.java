/*
 * Reports a failed removal to a PrivateMsgListCallback: invoke calls onIdsRemoved with the
 * protocol sequence, false, the ids held in the TopicParams entry and the response's error string.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.PrivateMsgListCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.anonymous.DelSubscribeAtAnonymousMsgResponse;

class DelSubscribeAtFailNotifier implements CallbackAction<PrivateMsgListCallback> {
   DelSubscribeAtFailNotifier(MessageManager owner, ProtocolResult result, TopicParams entry, DelSubscribeAtAnonymousMsgResponse response) {
      this.owner = owner;
      this.result = result;
      this.entry = entry;
      this.response = response;
   }

   final MessageManager owner;
   final ProtocolResult result;
   final TopicParams entry;
   final DelSubscribeAtAnonymousMsgResponse response;

   @Override
   public void invoke(PrivateMsgListCallback cb) {
      // result.sequence is passed as it is, not converted with intValue() as in most notifiers
      // here. The ids come from the entry that was sent, and the text comes from the response.
      cb.onIdsRemoved(result.sequence,
          false,
          entry.ids,
          response.errorstring);
   }
}
