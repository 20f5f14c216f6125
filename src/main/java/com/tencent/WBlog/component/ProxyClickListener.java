package com.tencent.WBlog.component;

import android.view.View;

class ProxyClickListener
  implements View.OnClickListener
{
  final ActivityGroupProxyView view;

  ProxyClickListener(ActivityGroupProxyView paramActivityGroupProxyView)
  {
    this.view = paramActivityGroupProxyView;
  }

  @Override
  public void onClick(View paramView)
  {
    // actionListener may be unset, and clicks are dropped until one is assigned.
    if (this.view.actionListener != null)
      this.view.actionListener.onAction();
  }
}
