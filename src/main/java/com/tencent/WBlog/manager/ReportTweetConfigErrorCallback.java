/*
 * Reports a report-tweet configuration error to a MsgCallback when no ProtocolResult is held.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.weibo.cannon.anonymous.GetReportTweetConfigResponse;

class ReportTweetConfigErrorCallback implements CallbackAction<MsgCallback> {
   final MessageManager manager;

   ReportTweetConfigErrorCallback(MessageManager manager) {
      this.manager = manager;
   }

   @Override
   public void invoke(MsgCallback callback) {
      // With no result to take a sequence from, -1 is passed as the sequence. The cast keeps the
      // null typed as a GetReportTweetConfigResponse.
      callback.onReportTweetConfig(-1, false, (GetReportTweetConfigResponse)null);
   }
}
