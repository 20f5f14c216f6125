/*
 * Reports a failed anonymous session delete to a PrivateMsgListCallback: the request sequence, a
 * false flag, the names from TopicParams and the errorstring of the response.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.PrivateMsgListCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.anonymous.DeleteAnonymousPriSessionResponse;

class DeleteSessionFailCallback implements CallbackAction<PrivateMsgListCallback> {
   final MessageManager manager;
   final ProtocolResult result;
   final TopicParams info;
   final DeleteAnonymousPriSessionResponse response;

   DeleteSessionFailCallback(MessageManager manager, ProtocolResult result, TopicParams info, DeleteAnonymousPriSessionResponse response) {
      this.manager = manager;
      this.result = result;
      this.info = info;
      this.response = response;
   }

   @Override
   public void invoke(PrivateMsgListCallback callback) {
      // Unlike the single-message failure path, this one holds a response, so its errorstring
      // reaches the receiver. A null response would throw a NullPointerException here.
      callback.onStringListKey(this.result.sequence.intValue(), false, this.info.names, this.response.errorstring);
   }
}
