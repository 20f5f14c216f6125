/*
 * Reports a failed page load to a PrivateMsgListCallback using only the request sequence: a false
 * flag, a null list, no next page and zero for both trailing byte arguments.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.PrivateMsgListCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class FailedListCallback implements CallbackAction<PrivateMsgListCallback> {
   final MessageManager manager;
   final ProtocolResult result;

   FailedListCallback(MessageManager manager, ProtocolResult result) {
      this.manager = manager;
      this.result = result;
   }

   @Override
   public void invoke(PrivateMsgListCallback callback) {
      callback.onPageItemsLoaded(this.result.sequence.intValue(), false, null, false, (byte)0, (byte)0);
   }
}
