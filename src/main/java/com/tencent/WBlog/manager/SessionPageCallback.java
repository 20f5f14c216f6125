/*
 * Delivers a loaded session page of messages to a PrivateMsgListCallback, with paging and shield
 * data drawn from the GetSessionPageMsgListResponse.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.PrivateMsgListCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetSessionPageMsgListResponse;

import java.util.ArrayList;

class SessionPageCallback implements CallbackAction<PrivateMsgListCallback> {
   final MessageManager manager;
   final ProtocolResult result;
   final ArrayList msgs;
   final GetSessionPageMsgListResponse response;

   SessionPageCallback(MessageManager manager, ProtocolResult result, ArrayList msgs, GetSessionPageMsgListResponse response) {
      this.manager = manager;
      this.result = result;
      this.msgs = msgs;
      this.response = response;
   }

   @Override
   public void invoke(PrivateMsgListCallback callback) {
      // hasNext counts as true only when it equals 1. roomShield is read through
      // response.roomInfo, so both the response and its roomInfo must be non-null. hasGapEnd
      // passes through unchanged.
      callback.onPageItemsLoaded(this.result.sequence.intValue(), true, this.msgs, this.response.hasNext == 1, this.response.roomInfo.roomShield, this.response.hasGapEnd);
   }
}
