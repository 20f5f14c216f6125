/*
 * Reports an unsuccessful page request to a PrivateMsgListCallback: a false flag, a null list, no
 * next page, plus whether the request was for the first page.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.PrivateMsgListCallback;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.protocol.ProtocolResult;

class EmptyPageCallback implements CallbackAction<PrivateMsgListCallback> {
   final MessageManager manager;
   final ProtocolResult result;
   final ParameterEnums.PageType pageType;

   EmptyPageCallback(MessageManager manager, ProtocolResult result, ParameterEnums.PageType pageType) {
      this.manager = manager;
      this.result = result;
      this.pageType = pageType;
   }

   @Override
   public void invoke(PrivateMsgListCallback callback) {
      // The last argument is true only when pageType is FIRST_PAGE. Any other type, or null, gives
      // false, because == on an enum compares identity and does not throw.
      callback.onPageItemsFlagged(this.result.sequence.intValue(), false, null, false, this.pageType == ParameterEnums.PageType.FIRST_PAGE);
   }
}
