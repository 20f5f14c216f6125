/*
 * Delivers an explosion-topic message list to a MsgCallback from two sources. msgType, count and
 * timestamp come from the ExplosionTopicMsg held here; the more flag and the news messages come
 * from the response.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetExplosionNewsTopicMsgListResponse;

import java.util.List;

class ExplosionTopicCallback implements CallbackAction<MsgCallback> {
   final MessageManager manager;
   final ProtocolResult result;
   final ExplosionTopicMsg protocol;
   final GetExplosionNewsTopicMsgListResponse response;
   final List msgs;

   ExplosionTopicCallback(MessageManager manager, ProtocolResult result, ExplosionTopicMsg protocol, GetExplosionNewsTopicMsgListResponse response, List msgs) {
      this.manager = manager;
      this.result = result;
      this.protocol = protocol;
      this.response = response;
      this.msgs = msgs;
   }

   @Override
   public void invoke(MsgCallback callback) {
      // more is true only when the response's value is exactly 1. msgs, given at construction, is
      // passed beside response.explosionNewsMsgs rather than replacing it, so both lists reach the
      // receiver.
      callback.onExplosionTopicList(this.result.sequence.intValue(), this.protocol.msgType, this.response.more == 1, this.protocol.count, this.protocol.timestamp, this.response.explosionNewsMsgs, this.msgs);
   }
}
