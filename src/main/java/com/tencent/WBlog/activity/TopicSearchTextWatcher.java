/*
 * After each edit, enables the enter button only while the input has text, and refilters the shown
 * topics to the matches of the new text among all data.
 */
package com.tencent.WBlog.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.util.ArrayList;

class TopicSearchTextWatcher
  implements TextWatcher
{
  final MicroBlogInputTopicSuggesttion suggestion;
  
  TopicSearchTextWatcher(MicroBlogInputTopicSuggesttion microBlogInputTopicSuggesttion)
  {
    this.suggestion = microBlogInputTopicSuggesttion;
  }
  
  @Override
  public void afterTextChanged(Editable editable)
  {
    this.suggestion.mBtnEnter.setEnabled(!TextUtils.isEmpty(this.suggestion.mSuggestInput.getEditableText().toString()));
    ArrayList arrayList = this.suggestion.search(editable.toString(), this.suggestion.mAllData);
    // The shown list is cleared and refilled from the search result, then the adapter is notified
    // so the list redraws.
    this.suggestion.mTopics.clear();
    this.suggestion.mTopics.addAll(arrayList);
    this.suggestion.mAdapter.notifyDataSetChanged();
  }
  
  @Override
  public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}
  
  @Override
  public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}
}
