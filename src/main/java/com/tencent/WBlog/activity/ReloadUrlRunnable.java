/*
 * Loads mUrl afresh: it clears the old view, rebuilds and applies cookies only when isAddCookie is
 * true, loads the URL, then empties cookieList. Each WebView step has its own try block, so a
 * failed clear still lets the load go ahead.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.utils.DebugLog;

class ReloadUrlRunnable
  implements Runnable
{
  final MicroblogBrowserActivity activity;

  ReloadUrlRunnable(MicroblogBrowserActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    try
    {
      this.activity.mWebView.clearView();
    }
    catch (Exception e)
    {
      DebugLog.logErrorWithThrowable("MicroblogBrowserActivity", "WebView Clear Previous View failed...", e);
    }
    if (this.activity.isAddCookie())
    {
      this.activity.initCookieMap();
      this.activity.setCookie();
    }
    try
    {
      this.activity.mWebView.loadUrl(this.activity.mUrl);
      // cookieList is emptied only when loadUrl returns without throwing.
      this.activity.cookieList.clear();
    }
    catch (Exception e)
    {
      DebugLog.logErrorWithThrowable("MicroblogBrowserActivity", "WebView Load Url  After Clear Previous View failed...", e);
    }
  }
}
