/*
 * Reports a failed anonymous session-list request to a PrivateMsgListCallback. It sends the
 * request sequence, a false flag, no list, no next page and a zero byte, but still passes the
 * response's session id and shield value.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.PrivateMsgListCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.anonymous.GetAnonymousPriSessionListResponse;

class AnonSessionFailCallback implements CallbackAction<PrivateMsgListCallback> {
   final MessageManager manager;
   final ProtocolResult result;
   final GetAnonymousPriSessionListResponse response;

   AnonSessionFailCallback(MessageManager manager, ProtocolResult result, GetAnonymousPriSessionListResponse response) {
      this.manager = manager;
      this.result = result;
      this.response = response;
   }

   @Override
   public void invoke(PrivateMsgListCallback callback) {
      // result.sequence must be non-null because intValue() is called on it. The response must be
      // non-null too, since sessionId and isShield are read from it even on this failure path.
      callback.onPageItemsTagged(this.result.sequence.intValue(), false, null, false, (byte)0, this.response.sessionId, this.response.isShield);
   }
}
