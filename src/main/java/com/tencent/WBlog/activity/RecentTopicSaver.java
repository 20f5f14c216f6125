/*
 * Runnable that adds one topic to the suggestion manager's recent topics.
 */
package com.tencent.WBlog.activity;

import android.text.TextUtils;

class RecentTopicSaver
  implements Runnable
{
  final MicroBlogInputTopicSuggesttion suggestion;
  final String topic;
  
  RecentTopicSaver(MicroBlogInputTopicSuggesttion microBlogInputTopicSuggesttion, String topic)
  {
    this.suggestion = microBlogInputTopicSuggesttion;
    this.topic = topic;
  }
  
  @Override
  public void run()
  {
    // TextUtils.isEmpty treats null and zero-length text alike, so neither is stored.
    if (!TextUtils.isEmpty(this.topic)) {
      this.suggestion.mApp.getTopicSuggestionManager().addRecentTopic(this.topic);
    }
  }
}
