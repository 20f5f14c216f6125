/*
 * Reloads the browser's current page without rebuilding cookies first, unlike
 * RefreshClickListener.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class ReloadClickListener
  implements View.OnClickListener
{
  final MicroblogBrowserActivity activity;

  ReloadClickListener(MicroblogBrowserActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.mWebView.reload();
  }
}
