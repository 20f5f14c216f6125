/*
 * Tells a PrivateMsgListCallback that a batch private-message delete failed, passing the request
 * sequence, a false flag, the names held in TopicParams and the response's successCount.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.PrivateMsgListCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.anonymous.BatchDeletePrivateMsgResponse;

class BatchDeleteFailCallback implements CallbackAction<PrivateMsgListCallback> {
   final MessageManager manager;
   final ProtocolResult result;
   final TopicParams info;
   final BatchDeletePrivateMsgResponse response;

   BatchDeleteFailCallback(MessageManager manager, ProtocolResult result, TopicParams info, BatchDeletePrivateMsgResponse response) {
      this.manager = manager;
      this.result = result;
      this.info = info;
      this.response = response;
   }

   @Override
   public void invoke(PrivateMsgListCallback callback) {
      // successCount is read from the response even on this failure path, so the response must be
      // non-null here. The names come from TopicParams, not from the response.
      callback.onStringListCount(this.result.sequence.intValue(), false, this.info.names, this.response.successCount);
   }
}
