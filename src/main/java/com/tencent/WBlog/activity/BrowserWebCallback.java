/*
 * Contract a web view host implements to expose its Activity and receive load progress and title
 * changes.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;
import android.webkit.WebView;

public abstract interface BrowserWebCallback
{
  public abstract Activity getActivity();

  public abstract void onProgressChanged(WebView webView, int progress);

  public abstract void onTitleChanged(WebView webView, String title);
}
