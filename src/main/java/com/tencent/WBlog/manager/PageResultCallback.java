/*
 * Delivers a loaded main-page list to a PrivateMsgListCallback: a true flag, the messages given at
 * construction, whether more pages follow and whether this was the first page.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.PrivateMsgListCallback;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetMainPageInfoListResponse;

import java.util.ArrayList;

class PageResultCallback implements CallbackAction<PrivateMsgListCallback> {
   final MessageManager manager;
   final ProtocolResult result;
   final ArrayList msgs;
   final GetMainPageInfoListResponse response;
   final ParameterEnums.PageType pageType;

   PageResultCallback(MessageManager manager, ProtocolResult result, ArrayList msgs, GetMainPageInfoListResponse response, ParameterEnums.PageType pageType) {
      this.manager = manager;
      this.result = result;
      this.msgs = msgs;
      this.response = response;
      this.pageType = pageType;
   }

   @Override
   public void invoke(PrivateMsgListCallback callback) {
      // hasNext becomes true only when it equals 1. The last argument is true only for
      // PageType.FIRST_PAGE, which is the same first-page test EmptyPageCallback uses on its
      // failure path. For example, hasNext 0 on a non-first page passes false, false.
      callback.onPageItemsFlagged(this.result.sequence.intValue(), true, this.msgs, this.response.hasNext == 1, this.pageType == ParameterEnums.PageType.FIRST_PAGE);
   }
}
