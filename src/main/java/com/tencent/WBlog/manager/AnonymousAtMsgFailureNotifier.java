/*
 * Holds a ProtocolResult until a MsgCallback is invoked, then reports its sequence as an int, its
 * isRejected() flag, code -1 and an empty string through onIntStringResult; the sequence must be
 * non-null because intValue() is called on it.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class AnonymousAtMsgFailureNotifier implements CallbackAction<MsgCallback> {
   AnonymousAtMsgFailureNotifier(MessageManager owner, ProtocolResult result) {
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
