/*
 * Task that either loads the fixed square page URL or reloads whatever the WebView shows, chosen
 * by the flag given at construction.
 */
package com.tencent.WBlog.activity;

class SquareReloadRunnable
  implements Runnable
{
  final MicroblogHallActivityV5 activity;
  final boolean loadSquareUrl;

  SquareReloadRunnable(MicroblogHallActivityV5 activity, boolean loadSquareUrl)
  {
    this.activity = activity;
    this.loadSquareUrl = loadSquareUrl;
  }

  @Override
  public void run()
  {
    if (this.loadSquareUrl)
    {
      this.activity.mWebView.loadUrl("http://square.example/square.php");
      return;
    }
    this.activity.mWebView.reload();
  }
}
