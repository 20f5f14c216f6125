/*
 * Retry handler for the order list. It shows the loading view and reloads with true as the second
 * argument: topics for type 2, and type 1 for any other value.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class OrderLoadClickListener
  implements View.OnClickListener
{
  final OrderListActivity activity;

  OrderLoadClickListener(OrderListActivity orderListActivity)
  {
    this.activity = orderListActivity;
  }

  public void onClick(View view)
  {
    this.activity.mLoadingView.setVisibility(View.VISIBLE);
    switch (this.activity.mCurrentType)
    {
    case 2:
      this.activity.loadData(2, true);
      break;
    default:
      this.activity.loadData(1, true);
      break;
    }
  }
}
