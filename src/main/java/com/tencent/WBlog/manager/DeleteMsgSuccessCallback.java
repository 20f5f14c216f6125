/*
 * Reports a successful anonymous private-message delete to a PrivateMsgListCallback. It passes the
 * request sequence, a true flag, the name and ids from TopicParams, and the response's
 * errorstring.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.PrivateMsgListCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.anonymous.DeleteAnonymousPrivateMsgResponse;

class DeleteMsgSuccessCallback implements CallbackAction<PrivateMsgListCallback> {
   final MessageManager manager;
   final ProtocolResult result;
   final TopicParams info;
   final DeleteAnonymousPrivateMsgResponse response;

   DeleteMsgSuccessCallback(MessageManager manager, ProtocolResult result, TopicParams info, DeleteAnonymousPrivateMsgResponse response) {
      this.manager = manager;
      this.result = result;
      this.info = info;
      this.response = response;
   }

   @Override
   public void invoke(PrivateMsgListCallback callback) {
      // errorstring is forwarded on this success path too. DeleteMsgFailCallback passes an empty
      // string in the same position, so this response must be non-null.
      callback.onIdsLoaded(this.result.sequence.intValue(), true, this.info.name, this.info.ids, this.response.errorstring);
   }
}
