/*
 * Reports an error outcome to a MsgCallback with the request sequence and whether the
 * ProtocolResult says the request was rejected.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class IdKeyCallback implements CallbackAction<MsgCallback> {
   final MessageManager manager;
   final ProtocolResult result;

   IdKeyCallback(MessageManager manager, ProtocolResult result) {
      this.manager = manager;
      this.result = result;
   }

   @Override
   public void invoke(MsgCallback callback) {
      // isRejected() is called when invoke runs, not at construction.
      callback.onBoolError(this.result.sequence.intValue(), this.result.isRejected());
   }
}
