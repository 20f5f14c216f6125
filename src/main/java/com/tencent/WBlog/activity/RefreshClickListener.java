/*
 * Refresh button handler: it rebuilds the cookie map and applies the cookies before reloading, so
 * the reload carries current cookies. It does nothing while the WebView is null.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class RefreshClickListener
  implements View.OnClickListener
{
  final MicroblogBrowserActivity activity;

  RefreshClickListener(MicroblogBrowserActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    if (this.activity.mWebView != null)
    {
      this.activity.initCookieMap();
      this.activity.setCookie();
      this.activity.mWebView.reload();
    }
  }
}
