/*
 * Submit click that records the typed topic as recently used when it is nonempty, then finishes
 * selection with it.
 */
package com.tencent.WBlog.activity;

import android.text.TextUtils;
import android.view.View;

class TopicSubmitClickListener
  implements View.OnClickListener
{
  final MicroBlogInputTopicSuggesttion suggestion;
  
  TopicSubmitClickListener(MicroBlogInputTopicSuggesttion microBlogInputTopicSuggesttion)
  {
    this.suggestion = microBlogInputTopicSuggesttion;
  }
  
  @Override
  public void onClick(View view)
  {
    String topicName = this.suggestion.mSuggestInput.getText().toString();
    if (!TextUtils.isEmpty(topicName)) {
      this.suggestion.updateRecentUsedTopic(topicName);
    }
    // Runs even for empty text, so an empty topic is still passed to finishSelectTopic.
    this.suggestion.finishSelectTopic(topicName);
  }
}
