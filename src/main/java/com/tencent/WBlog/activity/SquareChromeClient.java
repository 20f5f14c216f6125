/*
 * Chrome client for the square hall page. Its only override returns the default alert handling, so
 * JavaScript alerts behave as in a plain WebChromeClient.
 */
package com.tencent.WBlog.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class SquareChromeClient extends WebChromeClient
{
  final MicroblogHallActivityV5 activity;

  SquareChromeClient(MicroblogHallActivityV5 activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onJsAlert(WebView view, String url, String message, JsResult result)
  {
    return super.onJsAlert(view, url, message, result);
  }
}
