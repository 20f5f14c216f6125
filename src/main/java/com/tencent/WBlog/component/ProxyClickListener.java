package com.tencent.WBlog.component;

import android.view.View;

/**
 * Turns a click on the proxy view into an onAction call on its actionListener. Clicks are ignored
 * while actionListener is null.
 */
class ProxyClickListener
  implements View.OnClickListener
{
  final ActivityGroupProxyView view;

  ProxyClickListener(ActivityGroupProxyView activityGroupProxyView)
  {
    this.view = activityGroupProxyView;
  }

  @Override
  public void onClick(View view)
  {
    if (this.view.actionListener != null)
      this.view.actionListener.onAction();
  }
}
