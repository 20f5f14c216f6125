/*
 * Click handler that opens the TopicMsgListGalleryActivity's context menu for its mHeader view,
 * whichever view was actually clicked.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class TopicGalleryMenuClickListener
  implements View.OnClickListener
{
  final TopicMsgListGalleryActivity activity;

  TopicGalleryMenuClickListener(TopicMsgListGalleryActivity topicMsgListGalleryActivity)
  {
    this.activity = topicMsgListGalleryActivity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.openContextMenu(this.activity.mHeader);
  }
}
