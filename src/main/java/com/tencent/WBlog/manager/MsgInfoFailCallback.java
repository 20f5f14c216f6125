/*
 * Reports a failed message-info request to a PrivateMsgListCallback, passing a false flag with the
 * type test, ids, name and content held in TopicParams.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.PrivateMsgListCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class MsgInfoFailCallback implements CallbackAction<PrivateMsgListCallback> {
   final MessageManager manager;
   final ProtocolResult result;
   final TopicParams info;

   MsgInfoFailCallback(MessageManager manager, ProtocolResult result, TopicParams info) {
      this.manager = manager;
      this.result = result;
      this.info = info;
   }

   @Override
   public void invoke(PrivateMsgListCallback callback) {
      // The third argument is true only when info.type equals 2; any other type, such as 1, gives
      // false.
      callback.onIdsBatchResult(this.result.sequence.intValue(), false, this.info.type == 2, this.info.ids, this.info.name, this.info.content);
   }
}
