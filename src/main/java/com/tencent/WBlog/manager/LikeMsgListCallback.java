/*
 * Delivers one page of liking accounts to onAccountPage for the given id, always flagged true. The
 * account list, more-pages flag, like count and nextPage value all come from the response.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.weibo.cannon.GetLikeMsgListResponse;

class LikeMsgListCallback
  implements CallbackAction<MsgCallback>
{
  final MessageManager manager;
  final int id;
  final GetLikeMsgListResponse response;

  LikeMsgListCallback(MessageManager manager, int id, GetLikeMsgListResponse response)
  {
    this.manager = manager;
    this.id = id;
    this.response = response;
  }

  @Override
  public void invoke(MsgCallback callback)
  {
    // cHasNext gives true only when it equals exactly 1.
    callback.onAccountPage(this.id, true, this.response.refAccList, this.response.cHasNext == 1, this.response.dwLikeCount, this.response.nextPage);
  }
}
