/*
 * Holds a ProtocolResult and, when invoked, reports its sequence, its isRejected() flag, code -1
 * and an empty string to a MsgCallback through onIntStringResult.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class PublishMsgListFailureNotifier implements CallbackAction<MsgCallback> {
   PublishMsgListFailureNotifier(MessageManager owner, ProtocolResult result) {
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
