/*
 * Click listener that moves the browser's WebView one step back in its history.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class GoBackClickListener
  implements View.OnClickListener
{
  final MicroblogBrowserActivity activity;

  GoBackClickListener(MicroblogBrowserActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.mWebView.goBack();
  }
}
