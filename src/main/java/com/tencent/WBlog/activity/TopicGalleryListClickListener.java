/*
 * Click handler that switches from the topic gallery to TopicMsgListActivity for the same topic:
 * it reports page event 9054, starts the list activity with the topicName extra through
 * getBackBtnStrResIntnet, and finishes the gallery.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.weibo.stat.StatReporter;

class TopicGalleryListClickListener
  implements View.OnClickListener
{
  final TopicMsgListGalleryActivity activity;

  TopicGalleryListClickListener(TopicMsgListGalleryActivity topicMsgListGalleryActivity)
  {
    this.activity = topicMsgListGalleryActivity;
  }

  @Override
  public void onClick(View view)
  {
    StatReporter.reportPage(this.activity, 9054);
    Intent intent = new Intent(this.activity, TopicMsgListActivity.class);
    intent.putExtra("topicName", this.activity.topicName);
    this.activity.startActivity(this.activity.getBackBtnStrResIntnet(intent));
    this.activity.finish();
  }
}
