package com.tencent.WBlog.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.util.ArrayList;

class TopicSearchTextWatcher
  implements TextWatcher
{
  final MicroBlogInputTopicSuggesttion suggestion;
  
  TopicSearchTextWatcher(MicroBlogInputTopicSuggesttion paramMicroBlogInputTopicSuggesttion)
  {
    this.suggestion = paramMicroBlogInputTopicSuggesttion;
  }
  
  @Override
  public void afterTextChanged(Editable paramEditable)
  {
    // Enter is enabled only while the input is non-empty.
    this.suggestion.mBtnEnter.setEnabled(!TextUtils.isEmpty(this.suggestion.mSuggestInput.getEditableText().toString()));
    ArrayList localArrayList = this.suggestion.search(paramEditable.toString(), this.suggestion.mAllData);
    // mTopics is refilled in place rather than replaced, so holders of that list see the new
    // search results before the notify.
    this.suggestion.mTopics.clear();
    this.suggestion.mTopics.addAll(localArrayList);
    this.suggestion.mAdapter.notifyDataSetChanged();
  }
  
  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
}
