/*
 * Reports the outcome of a like action through onIntStringError. It passes the request's sequence,
 * whether the response marks the item liked, the like count, and the content string captured at
 * construction.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.LikeResponse;

class LikeResultCallback
  implements CallbackAction<MsgCallback>
{
  final MessageManager manager;
  final ProtocolResult request;
  final LikeResponse response;
  final String content;

  LikeResultCallback(MessageManager manager, ProtocolResult request, LikeResponse response, String content)
  {
    this.manager = manager;
    this.request = request;
    this.response = response;
    this.content = content;
  }

  @Override
  public void invoke(MsgCallback callback)
  {
    int sequence = this.request.sequence.intValue();
    // iLike of 1 becomes true; 0 or any other value becomes false. The content string is passed
    // through untouched.
    callback.onIntStringError(sequence, this.response.iLike == 1, this.response.likeCount, this.content);
  }
}
