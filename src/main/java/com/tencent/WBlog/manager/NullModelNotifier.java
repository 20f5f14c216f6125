/*
 * Reports a failed model fetch to a MsgCallback: invoke calls onModelFResult with the protocol
 * sequence as an int, false and a null NewNumData, so the callback must handle null.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.NewNumData;
import com.tencent.WBlog.protocol.ProtocolResult;

class NullModelNotifier implements CallbackAction<MsgCallback> {
   NullModelNotifier(MessageManager owner, ProtocolResult result) {
      this.owner = owner;
      this.result = result;
   }

   final MessageManager owner;
   final ProtocolResult result;

   @Override
   public void invoke(MsgCallback callback) {
      callback.onModelFResult(result.sequence.intValue(), false, (NewNumData) null);
   }
}
