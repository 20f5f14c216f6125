/*
 * Click listener that moves the browser's WebView one step forward in its history.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class GoForwardClickListener
  implements View.OnClickListener
{
  final MicroblogBrowserActivity activity;

  GoForwardClickListener(MicroblogBrowserActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.mWebView.goForward();
  }
}
