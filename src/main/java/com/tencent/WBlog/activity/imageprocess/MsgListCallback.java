/*
 * Callback that reacts only to the data source's pending request id, resetting it to 0 when that
 * request succeeds or fails; results for other ids are ignored.
 */
package com.tencent.WBlog.activity.imageprocess;

import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.weibo.cannon.GetChannelMsgListResponse;

import java.util.List;

class MsgListCallback extends MsgCallbackAdapter
{
  final PictureGalleryDataSource owner;

  MsgListCallback(PictureGalleryDataSource pictureGalleryDataSource)
  {
    this.owner = pictureGalleryDataSource;
  }

  @Override
  public void onResultError(int i)
  {
    if (this.owner.requestId == i)
      this.owner.requestId = 0;
  }

  @Override
  public void onChannelMsgList(int i, GetChannelMsgListResponse getChannelMsgListResponse, List<MsgItem> list)
  {
    if (this.owner.requestId == i)
    {
      this.owner.requestId = 0;
      // The activity is given the data source's own items list, and only while both the activity
      // and that list are non-null.
      if ((this.owner.activity != null) && (this.owner.items != null))
        this.owner.activity.onDataLoad(this.owner.items);
    }
  }
}
