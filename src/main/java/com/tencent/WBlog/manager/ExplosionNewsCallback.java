package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetExplosionNewsMsgListResponse;

import java.util.List;

/**
 * msgType and timestamp come from the ExplosionNewsMsg2 held here. more, the news messages, the
 * banner image and the banner jump URL come from the response, and more counts only when it is
 * exactly 1.
 */
class ExplosionNewsCallback implements CallbackAction<MsgCallback> {
   final MessageManager manager;
   final ProtocolResult result;
   final ExplosionNewsMsg2 protocol;
   final GetExplosionNewsMsgListResponse response;
   final List msgs;

   ExplosionNewsCallback(MessageManager manager, ProtocolResult result, ExplosionNewsMsg2 protocol, GetExplosionNewsMsgListResponse response, List msgs) {
      this.manager = manager;
      this.result = result;
      this.protocol = protocol;
      this.response = response;
      this.msgs = msgs;
   }

   @Override
   public void invoke(MsgCallback callback) {
      callback.onExplosionNewsList(this.result.sequence.intValue(), this.protocol.msgType, this.response.more == 1, this.protocol.timestamp, this.response.explosionNewsMsgs, this.msgs, this.response.bannerImg, this.response.bannerJumpUrl);
   }
}
