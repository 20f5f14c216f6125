package com.tencent.WBlog.activity;

import android.view.View;

/**
 * Closes the topic gallery with no further state change.
 */
class TopicGalleryCloseClickListener
  implements View.OnClickListener
{
  final TopicMsgListGalleryActivity activity;

  TopicGalleryCloseClickListener(TopicMsgListGalleryActivity paramTopicMsgListGalleryActivity)
  {
    this.activity = paramTopicMsgListGalleryActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
