/*
 * Closes the around-the-world message list by finishing its activity when the bound view is
 * clicked; it holds no other state.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class ArroundMsgListCloseListener
  implements View.OnClickListener
{
  final ArroundTheWorldMsgListActivity activity;

  ArroundMsgListCloseListener(ArroundTheWorldMsgListActivity arroundTheWorldMsgListActivity)
  {
    this.activity = arroundTheWorldMsgListActivity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
