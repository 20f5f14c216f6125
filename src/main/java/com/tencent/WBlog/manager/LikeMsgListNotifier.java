/*
 * Delivers a like-list page to a MsgCallback: invoke passes the request id, the response's account
 * list, a next-page flag and the like count to onAccountPage.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.weibo.cannon.GetLikeMsgListResponse;

class LikeMsgListNotifier implements CallbackAction<MsgCallback> {
   LikeMsgListNotifier(MessageManager owner, int requestId, GetLikeMsgListResponse response) {
      this.owner = owner;
      this.requestId = requestId;
      this.response = response;
   }

   final MessageManager owner;
   final int requestId;
   final GetLikeMsgListResponse response;

   @Override
   public void invoke(MsgCallback callback) {
      // cHasNext means more pages only when it equals 1. dwLikeCount fills the count slot, the
      // boolean is false and the last argument is null.
      callback.onAccountPage(requestId, false, response.refAccList, response.cHasNext==1, response.dwLikeCount, null);
   }
}
