/*
 * Implements BrowserWebCallback for MicroblogBrowserActivity with the same behaviour as
 * BrowserChromeClient. Progress goes to the bar, and the title goes to the header and the title
 * field, each guarded by a null check on its view.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;
import android.webkit.WebView;

class BrowserWebCallbackImpl
  implements BrowserWebCallback
{
  final MicroblogBrowserActivity activity;

  BrowserWebCallbackImpl(MicroblogBrowserActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public Activity getActivity()
  {
    return this.activity;
  }

  @Override
  public void onProgressChanged(WebView webView, int progress)
  {
    if (this.activity.mProgressbar != null)
      this.activity.mProgressbar.setProgress(progress);
  }

  @Override
  public void onTitleChanged(WebView webView, String title)
  {
    if (this.activity.mHeader != null)
    {
      this.activity.mHeader.setMiddleText(title);
      this.activity.title = title;
    }
  }
}
