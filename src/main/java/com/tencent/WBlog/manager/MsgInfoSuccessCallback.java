/*
 * Reports a successful message-info request to a PrivateMsgListCallback, passing a true flag with
 * the type test, ids, name and content held in TopicParams.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.PrivateMsgListCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class MsgInfoSuccessCallback implements CallbackAction<PrivateMsgListCallback> {
   final MessageManager manager;
   final ProtocolResult result;
   final TopicParams info;

   MsgInfoSuccessCallback(MessageManager manager, ProtocolResult result, TopicParams info) {
      this.manager = manager;
      this.result = result;
      this.info = info;
   }

   @Override
   public void invoke(PrivateMsgListCallback callback) {
      // The third argument is true only when info.type equals 2; any other type, such as 3, gives
      // false.
      callback.onIdsBatchResult(this.result.sequence.intValue(), true, this.info.type == 2, this.info.ids, this.info.name, this.info.content);
   }
}
