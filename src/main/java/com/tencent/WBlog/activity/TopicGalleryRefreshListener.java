/*
 * Refresh listener for the topic gallery whose onRefresh only calls isFloatAtBottom on the
 * activity's list view; the returned value is not used and no request is sent from here.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.RefreshListener;
import com.tencent.WBlog.component.RefreshableView;

class TopicGalleryRefreshListener
  implements RefreshListener
{
  final TopicMsgListGalleryActivity activity;

  TopicGalleryRefreshListener(TopicMsgListGalleryActivity topicMsgListGalleryActivity)
  {
    this.activity = topicMsgListGalleryActivity;
  }

  @Override
  public void onRefresh(RefreshableView refreshableView)
  {
    this.activity.mListView.isFloatAtBottom();
  }
}
