/*
 * Watches edits to the conversation input. It warns when the text passes the 140-unit weibo length
 * and hides the selection panel. Only onTextChanged does any work.
 */
package com.tencent.WBlog.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.tencent.WBlog.R;

class InputTextWatcher
  implements TextWatcher
{
  final ConversationActivity activity;

  InputTextWatcher(ConversationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable editable)
  {
  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
    // Warn once the 140 character limit is exceeded by one
    if (140 - this.activity.mInput.getWeiboLength() == -1)
      this.activity.toast(R.string.text_count_over);
    // Any edit hides mSelecteDialog if it is showing.
    if (this.activity.mSelecteDialog.getVisibility() == View.VISIBLE)
      this.activity.mSelecteDialog.setVisibility(View.GONE);
  }
}
