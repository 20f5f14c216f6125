/*
 * Reports a successful outcome to a MsgCallback with the request sequence, a true flag and an
 * empty string as the string result, so no response data is needed.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class EmptyStringCallback implements CallbackAction<MsgCallback> {
   final MessageManager manager;
   final ProtocolResult result;

   EmptyStringCallback(MessageManager manager, ProtocolResult result) {
      this.manager = manager;
      this.result = result;
   }

   @Override
   public void invoke(MsgCallback callback) {
      callback.onStringResultWithFlag(this.result.sequence.intValue(), true, "");
   }
}
