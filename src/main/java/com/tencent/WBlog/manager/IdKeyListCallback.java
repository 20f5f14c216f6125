/*
 * Reports a result to a MsgCallback as the request sequence plus the rejection state of the
 * ProtocolResult. It matches IdKeyCallback except that onBoolResult is called instead of
 * onBoolError.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class IdKeyListCallback implements CallbackAction<MsgCallback> {
   final MessageManager manager;
   final ProtocolResult result;

   IdKeyListCallback(MessageManager manager, ProtocolResult result) {
      this.manager = manager;
      this.result = result;
   }

   @Override
   public void invoke(MsgCallback callback) {
      callback.onBoolResult(this.result.sequence.intValue(), this.result.isRejected());
   }
}
