/*
 * Reports a failed single-message delete to a PrivateMsgListCallback with the request sequence, a
 * false flag, and the name and ids from TopicParams.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.PrivateMsgListCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class DeleteMsgFailCallback implements CallbackAction<PrivateMsgListCallback> {
   final MessageManager manager;
   final ProtocolResult result;
   final TopicParams info;

   DeleteMsgFailCallback(MessageManager manager, ProtocolResult result, TopicParams info) {
      this.manager = manager;
      this.result = result;
      this.info = info;
   }

   @Override
   public void invoke(PrivateMsgListCallback callback) {
      // This class holds no response, so an empty string goes where the success path passes the
      // response's errorstring.
      callback.onIdsLoaded(this.result.sequence.intValue(), false, this.info.name, this.info.ids, "");
   }
}
