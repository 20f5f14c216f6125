/*
 * Makes the same report as the failure notifier: the protocol sequence, result.isRejected(), code
 * -1 and an empty string are sent through onIntStringResult when invoked.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class PublishMsgListNullNotifier implements CallbackAction<MsgCallback> {
   PublishMsgListNullNotifier(MessageManager owner, ProtocolResult result) {
      this.owner = owner;
      this.result = result;
   }

   final MessageManager owner;
   final ProtocolResult result;

   @Override
   public void invoke(MsgCallback callback) {
      callback.onIntStringResult(result.sequence.intValue(), result.isRejected(), -1, "");
   }
}
