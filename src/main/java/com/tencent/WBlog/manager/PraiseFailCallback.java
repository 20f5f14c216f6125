/*
 * Reports a failed praise request to a MsgCallback with the sequence object, the string id given
 * at construction and the response's errorstring.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.PraiseSomeoneResponse;

class PraiseFailCallback implements CallbackAction<MsgCallback> {
   final MessageManager manager;
   final ProtocolResult result;
   final String id;
   final PraiseSomeoneResponse response;

   PraiseFailCallback(MessageManager manager, ProtocolResult result, String id, PraiseSomeoneResponse response) {
      this.manager = manager;
      this.result = result;
      this.id = id;
      this.response = response;
   }

   @Override
   public void invoke(MsgCallback callback) {
      // sequence is passed as the object itself, without intValue(), so it is not unboxed here.
      // The response is dereferenced, so it must be non-null.
      callback.onStringPairResult(this.result.sequence, this.id, this.response.errorstring);
   }
}
