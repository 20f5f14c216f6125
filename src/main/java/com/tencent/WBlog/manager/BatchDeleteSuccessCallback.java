/*
 * Tells a PrivateMsgListCallback that a batch private-message delete succeeded, passing the
 * request sequence, a true flag, the names held in TopicParams and the response's successCount.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.PrivateMsgListCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.anonymous.BatchDeletePrivateMsgResponse;

class BatchDeleteSuccessCallback implements CallbackAction<PrivateMsgListCallback> {
   final MessageManager manager;
   final ProtocolResult result;
   final TopicParams info;
   final BatchDeletePrivateMsgResponse response;

   BatchDeleteSuccessCallback(MessageManager manager, ProtocolResult result, TopicParams info, BatchDeletePrivateMsgResponse response) {
      this.manager = manager;
      this.result = result;
      this.info = info;
      this.response = response;
   }

   @Override
   public void invoke(PrivateMsgListCallback callback) {
      // The arguments match BatchDeleteFailCallback except for the true flag. Both the response
      // and result.sequence are dereferenced here, so neither may be null.
      callback.onStringListCount(this.result.sequence.intValue(), true, this.info.names, this.response.successCount);
   }
}
