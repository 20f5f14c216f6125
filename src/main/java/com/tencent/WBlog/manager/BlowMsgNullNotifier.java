/*
 * Reports a failed request to a MsgCallback: invoke calls onBlowMsgResult with the stored request
 * id, false and a null response, so the callback must handle null.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.weibo.cannon.BlowMsgResponse;

class BlowMsgNullNotifier implements CallbackAction<MsgCallback> {
   BlowMsgNullNotifier(MessageManager owner, int requestId) {
      this.owner = owner;
      this.requestId = requestId;
   }

   final MessageManager owner;
   final int requestId;

   @Override
   public void invoke(MsgCallback callback) {
      callback.onBlowMsgResult(requestId, false, (BlowMsgResponse) null);
   }
}
