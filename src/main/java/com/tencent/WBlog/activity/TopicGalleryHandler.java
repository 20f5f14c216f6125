package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Any message redraws the gallery list; the message contents are ignored.
 */
class TopicGalleryHandler extends Handler
{
  final TopicMsgListGalleryActivity activity;

  TopicGalleryHandler(TopicMsgListGalleryActivity paramTopicMsgListGalleryActivity)
  {
    this.activity = paramTopicMsgListGalleryActivity;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    this.activity.mListView.resetStates();
  }
}
