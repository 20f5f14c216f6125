/*
 * Forwards a fixed outcome to a MsgCallback: the request id, boolean flag, int code and message
 * given at construction are passed unchanged to onIntStringResult when invoked.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;

class SimpleBoolNotifier implements CallbackAction<MsgCallback> {
   SimpleBoolNotifier(MessageManager owner, int requestId, boolean flag, int code, String message) {
      this.owner = owner;
      this.requestId = requestId;
      this.flag = flag;
      this.code = code;
      this.message = message;
   }

   final MessageManager owner;
   final int requestId;
   final boolean flag;
   final int code;
   final String message;

   @Override
   public void invoke(MsgCallback callback) {
      // Nothing is derived here; whatever values the caller supplied, including a null message,
      // reach the callback as they are.
      callback.onIntStringResult(requestId, flag, code, message);
   }
}
