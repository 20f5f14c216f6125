/*
 * Delivers a successful anonymous session-list page to a PrivateMsgListCallback: the request
 * sequence, a true flag, the message list given at construction, and paging fields read from the
 * response.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.PrivateMsgListCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.anonymous.GetAnonymousPriSessionListResponse;

import java.util.ArrayList;

class AnonSessionListCallback implements CallbackAction<PrivateMsgListCallback> {
   final MessageManager manager;
   final ProtocolResult result;
   final ArrayList msgs;
   final GetAnonymousPriSessionListResponse response;

   AnonSessionListCallback(MessageManager manager, ProtocolResult result, ArrayList msgs, GetAnonymousPriSessionListResponse response) {
      this.manager = manager;
      this.result = result;
      this.msgs = msgs;
      this.response = response;
   }

   @Override
   public void invoke(PrivateMsgListCallback callback) {
      // hasNext becomes true only when it equals exactly 1, so 0 or 2 both report no further page.
      // hasGapEnd, sessionId and isShield pass through unchanged.
      callback.onPageItemsTagged(this.result.sequence.intValue(), true, this.msgs, this.response.hasNext == 1, this.response.hasGapEnd, this.response.sessionId, this.response.isShield);
   }
}
