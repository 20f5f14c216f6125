package com.tencent.WBlog.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class SearchTextWatcher
  implements TextWatcher
{
  final MyMsgSearchActivity activity;

  SearchTextWatcher(MyMsgSearchActivity paramMyMsgSearchActivity)
  {
    this.activity = paramMyMsgSearchActivity;
  }

  public void afterTextChanged(Editable paramEditable)
  {
    // Text that is only whitespace counts as empty. Search is disabled, old results are cleared
    // and the result page is hidden (8 is GONE).
    if (TextUtils.isEmpty(paramEditable.toString().trim()))
    {
      this.activity.btnSearch.setEnabled(false);
      this.activity.mMsgAdapter.clearItems();
      this.activity.mMsgPage.setVisibility(8);
    }
    else
    {
      // Results stay as they are until the next search runs.
      this.activity.btnSearch.setEnabled(true);
    }
  }

  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}
