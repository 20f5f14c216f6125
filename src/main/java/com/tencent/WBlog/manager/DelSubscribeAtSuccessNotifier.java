/*
 * Reports a successful removal to a PrivateMsgListCallback: invoke calls onIdsRemoved with the
 * protocol sequence, true, the ids held in the TopicParams entry and the response's error string.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.PrivateMsgListCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.anonymous.DelSubscribeAtAnonymousMsgResponse;

class DelSubscribeAtSuccessNotifier implements CallbackAction<PrivateMsgListCallback> {
   DelSubscribeAtSuccessNotifier(MessageManager owner, ProtocolResult result, TopicParams entry, DelSubscribeAtAnonymousMsgResponse response) {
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
      // result.sequence is passed as it is, not converted with intValue(). The ids are taken from
      // the entry that was sent, not from the response.
      cb.onIdsRemoved(result.sequence,
          true,
          entry.ids,
          response.errorstring);
   }
}
