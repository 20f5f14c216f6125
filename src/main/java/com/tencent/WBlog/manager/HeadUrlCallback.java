/*
 * Passes the head URL list from a DelHeadUrlResponse to a MsgCallback, keyed by an int id given at
 * construction instead of a ProtocolResult sequence.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.weibo.cannon.DelHeadUrlResponse;

class HeadUrlCallback implements CallbackAction<MsgCallback> {
   final MessageManager manager;
   final int id;
   final DelHeadUrlResponse response;

   HeadUrlCallback(MessageManager manager, int id, DelHeadUrlResponse response) {
      this.manager = manager;
      this.id = id;
      this.response = response;
   }

   @Override
   public void invoke(MsgCallback callback) {
      // The id is boxed to an Integer for this call, and headUrlList passes through unchanged.
      callback.onStringListResult(Integer.valueOf(this.id), this.response.headUrlList);
   }
}
