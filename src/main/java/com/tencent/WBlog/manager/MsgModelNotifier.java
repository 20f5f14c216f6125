/*
 * Delivers a NewNumData model to a MsgCallback: invoke calls onModelFResult with the protocol
 * sequence as an int, true and the stored model.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.NewNumData;
import com.tencent.WBlog.protocol.ProtocolResult;

class MsgModelNotifier implements CallbackAction<MsgCallback> {
   MsgModelNotifier(MessageManager owner, ProtocolResult result, NewNumData model) {
      this.owner = owner;
      this.result = result;
      this.model = model;
   }

   final MessageManager owner;
   final ProtocolResult result;
   final NewNumData model;

   @Override
   public void invoke(MsgCallback callback) {
      callback.onModelFResult(result.sequence.intValue(), true, model);
   }
}
