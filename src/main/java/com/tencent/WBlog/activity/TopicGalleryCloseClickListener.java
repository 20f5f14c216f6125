/*
 * Click handler that finishes its TopicMsgListGalleryActivity, closing the screen without
 * reporting a statistic or starting another activity.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class TopicGalleryCloseClickListener
  implements View.OnClickListener
{
  final TopicMsgListGalleryActivity activity;

  TopicGalleryCloseClickListener(TopicMsgListGalleryActivity topicMsgListGalleryActivity)
  {
    this.activity = topicMsgListGalleryActivity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
