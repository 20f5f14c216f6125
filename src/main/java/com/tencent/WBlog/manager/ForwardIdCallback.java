/*
 * Signals an error to a MsgCallback by passing only the request's sequence number, taken from the
 * ProtocolResult.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class ForwardIdCallback implements CallbackAction<MsgCallback> {
   final MessageManager manager;
   final ProtocolResult result;

   ForwardIdCallback(MessageManager manager, ProtocolResult result) {
      this.manager = manager;
      this.result = result;
   }

   @Override
   public void invoke(MsgCallback callback) {
      // result.sequence must be non-null, since intValue() is called on it.
      callback.onResultError(this.result.sequence.intValue());
   }
}
