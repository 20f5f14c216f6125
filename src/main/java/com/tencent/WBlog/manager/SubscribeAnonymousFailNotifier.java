/*
 * Reports a failed subscription message load to a PrivateMsgListCallback: invoke calls
 * onMsgItemsLoaded with the protocol sequence, false and the caller's byte flag, which must be
 * non-null because it is unboxed.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.PrivateMsgListCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class SubscribeAnonymousFailNotifier implements CallbackAction<PrivateMsgListCallback> {
   SubscribeAnonymousFailNotifier(MessageManager owner, ProtocolResult result, Byte flag) {
      this.owner = owner;
      this.result = result;
      this.flag = flag;
   }

   final MessageManager owner;
   final ProtocolResult result;
   final Byte flag;

   @Override
   public void invoke(PrivateMsgListCallback cb) {
      // Along with the false success flag, this passes null for the error text and the list, true
      // in the fifth slot and the byte 2 in the sixth.
      cb.onMsgItemsLoaded(result.sequence.intValue(),
          false, // succ
          flag.byteValue(),
          null,
          true,
          (byte) 2,
          null);
   }
}
