/*
 * Reports a timeline response that could not be used: invoke sends the result sequence as an int,
 * result.isRejected(), code -1 and an empty string to onIntStringResult. The sequence must be
 * non-null.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class AnonymousTLMsgParseFailureNotifier implements CallbackAction<MsgCallback> {
   AnonymousTLMsgParseFailureNotifier(MessageManager owner, ProtocolResult result) {
      this.owner = owner;
      this.result = result;
   }

   final MessageManager owner;
   final ProtocolResult result;

   @Override
   public void invoke(MsgCallback cb) {
      cb.onIntStringResult(result.sequence.intValue(), result.isRejected(), -1, "");
   }
}
