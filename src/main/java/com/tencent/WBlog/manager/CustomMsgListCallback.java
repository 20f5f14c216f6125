/*
 * Passes a custom message list page to a MsgCallback, together with the total count, a more-items
 * flag and the custom title taken from the response.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetCustomMsgListResponse;

import java.util.List;

class CustomMsgListCallback implements CallbackAction<MsgCallback> {
   final MessageManager manager;
   final ProtocolResult result;
   final GetCustomMsgListResponse response;
   final List msgs;

   CustomMsgListCallback(MessageManager manager, ProtocolResult result, GetCustomMsgListResponse response, List msgs) {
      this.manager = manager;
      this.result = result;
      this.response = response;
      this.msgs = msgs;
   }

   @Override
   public void invoke(MsgCallback callback) {
      // hasMore counts as true only when it is exactly 1; any other value reports no more items.
      // total and customTitle pass through unchanged.
      callback.onMsgListWithTitle(this.result.sequence.intValue(), this.response.total, this.response.hasMore == 1, this.msgs, this.response.customTitle);
   }
}
