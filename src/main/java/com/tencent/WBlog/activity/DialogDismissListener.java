package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.component.ViewClickCallback;

class DialogDismissListener
  implements ViewClickCallback
{
  final ConversationActivityV6 activity;

  DialogDismissListener(ConversationActivityV6 activity)
  {
    this.activity = activity;
  }

  @Override
  public void onViewClick(View view)
  {
    // Hides mSelecteDialog on any view click; 0 is VISIBLE and 8 is GONE.
    if (this.activity.mSelecteDialog.getVisibility() == 0)
      this.activity.mSelecteDialog.setVisibility(8);
  }
}
