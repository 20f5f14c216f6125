package com.tencent.WBlog.activity;

import android.text.TextUtils;

class RecentTopicSaver
  implements Runnable
{
  final MicroBlogInputTopicSuggesttion suggestion;
  final String topic;
  
  RecentTopicSaver(MicroBlogInputTopicSuggesttion microBlogInputTopicSuggesttion, String paramString)
  {
    this.suggestion = microBlogInputTopicSuggesttion;
    this.topic = paramString;
  }
  
  @Override
  public void run()
  {
    // Null or empty topics are skipped, so nothing blank is saved as recent.
    if (!TextUtils.isEmpty(this.topic)) {
      this.suggestion.mApp.getTopicSuggestionManager().addRecentTopic(this.topic);
    }
  }
}
