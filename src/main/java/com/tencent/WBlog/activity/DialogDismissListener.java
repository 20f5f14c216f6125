/*
 * Implements ViewClickCallback for ConversationActivityV6 by closing its selection panel; a panel
 * that is already INVISIBLE or GONE is left as it is.
 */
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
    // Hides mSelecteDialog on any view click.
    if (this.activity.mSelecteDialog.getVisibility() == View.VISIBLE)
      this.activity.mSelecteDialog.setVisibility(View.GONE);
  }
}
