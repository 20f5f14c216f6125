/*
 * Reports a failed operation to a PrivateMsgListCallback: invoke sends the result sequence, a
 * false success flag and the caller's byte flag through onByteResult. Both sequence and flag must
 * be non-null because they are unboxed.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.PrivateMsgListCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class AnonymousOpFailNotifier implements CallbackAction<PrivateMsgListCallback> {
   AnonymousOpFailNotifier(MessageManager owner, ProtocolResult result, Byte flag) {
      this.owner = owner;
      this.result = result;
      this.flag = flag;
   }

   final MessageManager owner;
   final ProtocolResult result;
   final Byte flag;

   @Override
   public void invoke(PrivateMsgListCallback cb) {
      cb.onByteResult(result.sequence.intValue(), false, flag.byteValue());
   }
}
