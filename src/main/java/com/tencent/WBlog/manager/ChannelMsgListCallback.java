/*
 * Hands a channel message list result to a MsgCallback: the request sequence, the whole
 * GetChannelMsgListResponse and a separate message list supplied at construction.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetChannelMsgListResponse;

import java.util.List;

class ChannelMsgListCallback implements CallbackAction<MsgCallback> {
   final MessageManager manager;
   final ProtocolResult result;
   final GetChannelMsgListResponse response;
   final List msgs;

   ChannelMsgListCallback(MessageManager manager, ProtocolResult result, GetChannelMsgListResponse response, List msgs) {
      this.manager = manager;
      this.result = result;
      this.response = response;
      this.msgs = msgs;
   }

   @Override
   public void invoke(MsgCallback callback) {
      // Unlike the page callbacks, this one passes the raw response whole instead of picking
      // fields from it. msgs travels next to it as its own argument.
      callback.onChannelMsgList(this.result.sequence.intValue(), this.response, this.msgs);
   }
}
