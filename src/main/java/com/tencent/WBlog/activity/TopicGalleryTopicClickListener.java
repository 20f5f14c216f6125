/*
 * Click handler on the topic gallery that reports click 170/1706, then either opens a new post
 * pre-filled with the topic tag or, when the topic supplies an action and post is 1, opens that
 * action as a VIEW intent.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.stat.StatReporter;

class TopicGalleryTopicClickListener
  implements View.OnClickListener
{
  final TopicMsgListGalleryActivity activity;

  TopicGalleryTopicClickListener(TopicMsgListGalleryActivity topicMsgListGalleryActivity)
  {
    this.activity = topicMsgListGalleryActivity;
  }

  @Override
  public void onClick(View view)
  {
    StatReporter.reportClick(170, 1706);
    // The post composer is the fallback: a null or empty inputAction, or any post value other than
    // 1, leads there.
    if ((TextUtils.isEmpty(this.activity.inputAction)) || (1 != this.activity.post))
    {
      PostMsgAttachItemV2 localPostMsgAttachItemV2 = new PostMsgAttachItemV2();
      // For a topicName of music the content becomes #music#.
      localPostMsgAttachItemV2.content = ("#" + this.activity.topicName + "#");
      IntentUtils.openNewPost(this.activity, localPostMsgAttachItemV2);
      DebugLog.logDebug("TopicMsgListGalleryActivity", "[initLayout onClick] content:" + localPostMsgAttachItemV2.content);
      return;
    }
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.activity.inputAction));
    this.activity.startActivity(intent);
  }
}
