package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.RefreshListener;
import com.tencent.WBlog.component.RefreshableView;

/**
 * Starts the list view's refresh, ignoring which view raised it.
 */
class TopicGalleryRefreshListener
  implements RefreshListener
{
  final TopicMsgListGalleryActivity activity;

  TopicGalleryRefreshListener(TopicMsgListGalleryActivity paramTopicMsgListGalleryActivity)
  {
    this.activity = paramTopicMsgListGalleryActivity;
  }

  @Override
  public void onRefresh(RefreshableView paramRefreshableView)
  {
    this.activity.mListView.isFloatAtBottom();
  }
}
