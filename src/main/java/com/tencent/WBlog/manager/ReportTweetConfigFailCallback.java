/*
 * Reports a failed report-tweet configuration request to a MsgCallback, keeping the request
 * sequence but passing false and a null response.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.anonymous.GetReportTweetConfigResponse;

class ReportTweetConfigFailCallback implements CallbackAction<MsgCallback> {
   final MessageManager manager;
   final ProtocolResult result;

   ReportTweetConfigFailCallback(MessageManager manager, ProtocolResult result) {
      this.manager = manager;
      this.result = result;
   }

   @Override
   public void invoke(MsgCallback callback) {
      // This differs from ReportTweetConfigErrorCallback only in the sequence: the real one here,
      // -1 there.
      callback.onReportTweetConfig(this.result.sequence.intValue(), false, (GetReportTweetConfigResponse)null);
   }
}
