/*
 * Key listener on the topic input that finishes topic selection with the typed text when Enter is
 * pressed.
 */
package com.tencent.WBlog.activity;

import android.view.KeyEvent;
import android.view.View;

class TopicSearchKeyListener
  implements View.OnKeyListener
{
  final MicroBlogInputTopicSuggesttion suggestion;
  
  TopicSearchKeyListener(MicroBlogInputTopicSuggesttion microBlogInputTopicSuggesttion)
  {
    this.suggestion = microBlogInputTopicSuggesttion;
  }
  
  @Override
  public boolean onKey(View view, int keyCode, KeyEvent keyEvent)
  {
    // On Enter the typed text becomes the chosen topic.
    if (keyCode == KeyEvent.KEYCODE_ENTER)
    {
      // Any text is passed on, including an empty string.
      String topicName = this.suggestion.mSuggestInput.getText().toString();
      this.suggestion.finishSelectTopic(topicName);
    }
    // Returning false leaves the key unconsumed, and the key action is not checked, so both the
    // Enter press and its release call finishSelectTopic.
    return false;
  }
}
