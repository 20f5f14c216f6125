/*
 * Chrome client for the in-app browser. It forwards load progress to the progress bar and the page
 * title to both the header and the activity's title field, which the share actions read.
 */
package com.tencent.WBlog.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BrowserChromeClient extends WebChromeClient
{
  final MicroblogBrowserActivity activity;

  BrowserChromeClient(MicroblogBrowserActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress)
  {
    if (this.activity.mProgressbar != null)
      this.activity.mProgressbar.setProgress(newProgress);
  }

  @Override
  public void onReceivedTitle(WebView view, String title)
  {
    // The title field is updated only when the header exists, so without a header it keeps its
    // previous value.
    if (this.activity.mHeader != null)
    {
      this.activity.mHeader.setMiddleText(title);
      this.activity.title = title;
    }
  }

  @Override
  public View getVideoLoadingProgressView()
  {
    // Returns the default progress view unchanged.
    return super.getVideoLoadingProgressView();
  }
}
