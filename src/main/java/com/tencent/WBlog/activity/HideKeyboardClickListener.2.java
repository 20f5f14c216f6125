package com.tencent.WBlog.activity;

import android.view.View;

class HideKeyboardClickListener
  implements View.OnClickListener
{
  final ConversationActivity activity;

  HideKeyboardClickListener(ConversationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // Hides the soft keyboard on any click of the attached view.
    this.activity.hideSoftKeyBroad();
  }
}
