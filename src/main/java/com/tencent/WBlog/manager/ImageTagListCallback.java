/*
 * Passes a tag list response through onImageUploaded for the given id. The response's fields are
 * spread out as arguments: total, tag id, tag list, more flag, tag context and account.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.weibo.cannon.GetImageTagListResponse;

class ImageTagListCallback
  implements CallbackAction<MsgCallback>
{
  final MessageManager manager;
  final int id;
  final GetImageTagListResponse response;

  ImageTagListCallback(MessageManager manager, int id, GetImageTagListResponse response)
  {
    this.manager = manager;
    this.id = id;
    this.response = response;
  }

  @Override
  public void invoke(MsgCallback callback)
  {
    // hasMore of 1 maps to true; any other value maps to false. The other fields are passed
    // exactly as received.
    callback.onImageUploaded(this.id, this.response.total, this.response.tagId, this.response.tagList, this.response.hasMore == 1, this.response.tagContext, this.response.account);
  }
}
