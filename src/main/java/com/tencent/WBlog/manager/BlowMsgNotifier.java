/*
 * Delivers a successful BlowMsgResponse to a MsgCallback: invoke calls onBlowMsgResult with the
 * stored request id, true and the response object.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.weibo.cannon.BlowMsgResponse;

class BlowMsgNotifier implements CallbackAction<MsgCallback> {
   BlowMsgNotifier(MessageManager owner, int requestId, BlowMsgResponse response) {
      this.owner = owner;
      this.requestId = requestId;
      this.response = response;
   }

   final MessageManager owner;
   final int requestId;
   final BlowMsgResponse response;

   @Override
   public void invoke(MsgCallback callback) {
      // requestId is passed through as given rather than read from a ProtocolResult.
      callback.onBlowMsgResult(requestId, true, response);
   }
}
