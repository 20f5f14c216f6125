/*
 * Handler for TopicMsgListGalleryActivity that resets the states of the activity's mListView on
 * every message, whatever its what or arguments.
 */
package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Message;

class TopicGalleryHandler extends Handler
{
  final TopicMsgListGalleryActivity activity;

  TopicGalleryHandler(TopicMsgListGalleryActivity topicMsgListGalleryActivity)
  {
    this.activity = topicMsgListGalleryActivity;
  }

  @Override
  public void handleMessage(Message message)
  {
    this.activity.mListView.resetStates();
  }
}
