package com.tencent.WBlog.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher
  implements TextWatcher
{
  final MyMsgSearchActivity activity;

  SearchTextWatcher(MyMsgSearchActivity myMsgSearchActivity)
  {
    this.activity = myMsgSearchActivity;
  }

  public void afterTextChanged(Editable editable)
  {
    // Text that is only whitespace counts as empty. Search is disabled, old results are cleared
    // and the result page is hidden.
    if (TextUtils.isEmpty(editable.toString().trim()))
    {
      this.activity.btnSearch.setEnabled(false);
      this.activity.mMsgAdapter.clearItems();
      this.activity.mMsgPage.setVisibility(View.GONE);
    }
    else
    {
      // Results stay as they are until the next search runs.
      this.activity.btnSearch.setEnabled(true);
    }
  }

  public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
  {
  }

  public void onTextChanged(CharSequence charSequence, int start, int before, int count)
  {
  }
}
