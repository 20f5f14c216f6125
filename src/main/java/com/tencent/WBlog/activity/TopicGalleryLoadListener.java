/*
 * DataLoader that forwards load-more and refresh requests to the TopicMsgListGalleryActivity and
 * always returns true, whatever doLoadMore or doRefresh do.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.DataLoader;

class TopicGalleryLoadListener
  implements DataLoader
{
  final TopicMsgListGalleryActivity activity;

  TopicGalleryLoadListener(TopicMsgListGalleryActivity topicMsgListGalleryActivity)
  {
    this.activity = topicMsgListGalleryActivity;
  }

  @Override
  public boolean loadmoreData()
  {
    this.activity.doLoadMore();
    return true;
  }

  @Override
  public boolean reflashData()
  {
    this.activity.doRefresh();
    return true;
  }
}
