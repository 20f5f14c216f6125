/*
 * Tip listener whose show event closes the topic suggestion screen; no other tip event is
 * overridden here.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.TipListenerAdapter;

class TopicSuggestNavListener
  extends TipListenerAdapter
{
  final MicroBlogInputTopicSuggesttion suggestion;
  
  TopicSuggestNavListener(MicroBlogInputTopicSuggesttion microBlogInputTopicSuggesttion)
  {
    super();
    this.suggestion = microBlogInputTopicSuggesttion;
  }
  
  @Override
  public void onShow()
  {
    this.suggestion.finish();
  }
}
