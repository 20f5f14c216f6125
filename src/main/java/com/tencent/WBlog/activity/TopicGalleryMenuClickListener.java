package com.tencent.WBlog.activity;

import android.view.View;

/**
 * Opens the context menu anchored on the gallery header.
 */
class TopicGalleryMenuClickListener
  implements View.OnClickListener
{
  final TopicMsgListGalleryActivity activity;

  TopicGalleryMenuClickListener(TopicMsgListGalleryActivity paramTopicMsgListGalleryActivity)
  {
    this.activity = paramTopicMsgListGalleryActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.openContextMenu(this.activity.mHeader);
  }
}
