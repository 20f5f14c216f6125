/*
 * Passes a plaza layout response to a MsgCallback along with the request sequence and a local flag
 * fixed at construction.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetPlazaLayoutResponse;

class PlazaLayoutCallback implements CallbackAction<MsgCallback> {
   final MessageManager manager;
   final ProtocolResult result;
   /**
    * Passed to the receiver unchanged, alongside the response.
    */
   final boolean local;
   final GetPlazaLayoutResponse response;

   PlazaLayoutCallback(MessageManager manager, ProtocolResult result, boolean local, GetPlazaLayoutResponse response) {
      this.manager = manager;
      this.result = result;
      this.local = local;
      this.response = response;
   }

   @Override
   public void invoke(MsgCallback callback) {
      // The response is handed over whole, not split into fields.
      callback.onPlazaLayout(this.result.sequence.intValue(), this.local, this.response);
   }
}
