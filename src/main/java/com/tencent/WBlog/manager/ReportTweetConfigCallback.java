/*
 * Delivers a fetched report-tweet configuration to a MsgCallback with the request sequence and a
 * true flag.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.anonymous.GetReportTweetConfigResponse;

class ReportTweetConfigCallback implements CallbackAction<MsgCallback> {
   final MessageManager manager;
   final ProtocolResult result;
   final GetReportTweetConfigResponse response;

   ReportTweetConfigCallback(MessageManager manager, ProtocolResult result, GetReportTweetConfigResponse response) {
      this.manager = manager;
      this.result = result;
      this.response = response;
   }

   @Override
   public void invoke(MsgCallback callback) {
      // The response object is passed whole. Both failure counterparts pass false with null in
      // this slot instead.
      callback.onReportTweetConfig(this.result.sequence.intValue(), true, this.response);
   }
}
