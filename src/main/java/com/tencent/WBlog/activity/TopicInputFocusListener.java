/*
 * When the topic input gains focus, shows the soft keyboard unless it is already active for that
 * input; losing focus changes nothing.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.utils.InputMethodUtils;

class TopicInputFocusListener
  implements View.OnFocusChangeListener
{
  final MicroBlogInputTopicSuggesttion suggestion;
  
  TopicInputFocusListener(MicroBlogInputTopicSuggesttion microBlogInputTopicSuggesttion)
  {
    this.suggestion = microBlogInputTopicSuggesttion;
  }
  
  @Override
  public void onFocusChange(View view, boolean hasFocus)
  {
    // Checking first avoids asking again for a keyboard that is already shown.
    if ((hasFocus) && (!InputMethodUtils.isSoftInputActive(this.suggestion, this.suggestion.mSuggestInput))) {
      InputMethodUtils.showSoftInput(this.suggestion, this.suggestion.mSuggestInput);
    }
  }
}
