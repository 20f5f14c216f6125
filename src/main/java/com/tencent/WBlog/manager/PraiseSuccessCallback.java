/*
 * Reports a successful praise to a MsgCallback with the sequence object, the string id given at
 * construction and the praiseCount from the response.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.PraiseSomeoneResponse;

class PraiseSuccessCallback implements CallbackAction<MsgCallback> {
   final MessageManager manager;
   final ProtocolResult result;
   final String id;
   final PraiseSomeoneResponse response;

   PraiseSuccessCallback(MessageManager manager, ProtocolResult result, String id, PraiseSomeoneResponse response) {
      this.manager = manager;
      this.result = result;
      this.id = id;
      this.response = response;
   }

   @Override
   public void invoke(MsgCallback callback) {
      // As in PraiseFailCallback, the sequence goes through without conversion. praiseCount is
      // read from the response, so a null response would throw here.
      callback.onStringLongResult(this.result.sequence, this.id, this.response.praiseCount);
   }
}
