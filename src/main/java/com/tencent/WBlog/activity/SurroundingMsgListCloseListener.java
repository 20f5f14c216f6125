/*
 * Finishes the surrounding message list when its close view is clicked, keeping no state and
 * setting no result.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class SurroundingMsgListCloseListener
  implements View.OnClickListener
{
  final SurroundingMsgListActivity activity;

  SurroundingMsgListCloseListener(SurroundingMsgListActivity surroundingMsgListActivity)
  {
    this.activity = surroundingMsgListActivity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
