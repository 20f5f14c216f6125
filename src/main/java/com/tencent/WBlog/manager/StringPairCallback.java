/*
 * Reports a cancellation outcome to a MsgCallback with the raw sequence object and whether the
 * ProtocolResult was rejected.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class StringPairCallback implements CallbackAction<MsgCallback> {
   final MessageManager manager;
   final ProtocolResult result;

   StringPairCallback(MessageManager manager, ProtocolResult result) {
      this.manager = manager;
      this.result = result;
   }

   @Override
   public void invoke(MsgCallback callback) {
      // The sequence is passed without intValue(), so it is not unboxed here.
      callback.onBoolCancel(this.result.sequence, this.result.isRejected());
   }
}
