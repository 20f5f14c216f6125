/*
 * Reports an empty, unsuccessful account page for a request id: invoke calls onAccountPage with
 * false, null lists, no next page and a zero count.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;

class EmptyListNotifier implements CallbackAction<MsgCallback> {
   EmptyListNotifier(MessageManager owner, int requestId) {
      this.owner = owner;
      this.requestId = requestId;
   }

   final MessageManager owner;
   final int requestId;

   @Override
   public void invoke(MsgCallback callback) {
      callback.onAccountPage(requestId, false, null, false, 0, null);
   }
}
