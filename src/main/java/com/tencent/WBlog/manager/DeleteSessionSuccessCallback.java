/*
 * Reports a successful anonymous session delete to a PrivateMsgListCallback: the request sequence,
 * a true flag, the names from TopicParams and the errorstring of the response.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.PrivateMsgListCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.anonymous.DeleteAnonymousPriSessionResponse;

class DeleteSessionSuccessCallback implements CallbackAction<PrivateMsgListCallback> {
   final MessageManager manager;
   final ProtocolResult result;
   final TopicParams info;
   final DeleteAnonymousPriSessionResponse response;

   DeleteSessionSuccessCallback(MessageManager manager, ProtocolResult result, TopicParams info, DeleteAnonymousPriSessionResponse response) {
      this.manager = manager;
      this.result = result;
      this.info = info;
      this.response = response;
   }

   @Override
   public void invoke(PrivateMsgListCallback callback) {
      // The arguments match DeleteSessionFailCallback except for the flag. errorstring is
      // forwarded on success too, so the response must be non-null.
      callback.onStringListKey(this.result.sequence.intValue(), true, this.info.names, this.response.errorstring);
   }
}
