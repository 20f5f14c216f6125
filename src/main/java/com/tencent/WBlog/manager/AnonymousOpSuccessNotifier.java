/*
 * Reports a successful operation to a PrivateMsgListCallback: invoke sends the result sequence, a
 * true success flag and the caller's byte flag through onByteResult. Both sequence and flag must
 * be non-null because they are unboxed.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.PrivateMsgListCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class AnonymousOpSuccessNotifier implements CallbackAction<PrivateMsgListCallback> {
   AnonymousOpSuccessNotifier(MessageManager owner, ProtocolResult result, Byte flag) {
      this.owner = owner;
      this.result = result;
      this.flag = flag;
   }

   final MessageManager owner;
   final ProtocolResult result;
   final Byte flag;

   @Override
   public void invoke(PrivateMsgListCallback cb) {
      cb.onByteResult(result.sequence.intValue(), true, flag.byteValue());
   }
}
