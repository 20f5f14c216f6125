/*
 * Keeps a loading dialog on screen while the splash ad browser loads a page, and keeps navigation
 * inside its own web view. The dialog lives in the activity's mDialog field, which this client
 * creates on page start and clears on page finish.
 */
package com.tencent.WBlog.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.dialog.LoadingDialog;

class SplashAdWebViewClient extends WebViewClient
{
  final SplashAdBrowserActivity activity;

  SplashAdWebViewClient(SplashAdBrowserActivity splashAdBrowserActivity)
  {
    this.activity = splashAdBrowserActivity;
  }

  @Override
  public void onPageFinished(WebView webView, String url)
  {
    super.onPageFinished(webView, url);
    if (this.activity.mDialog != null)
    {
      this.activity.mDialog.dismiss();
      this.activity.mDialog = null;
    }
  }

  @Override
  public void onPageStarted(WebView webView, String url, Bitmap bitmap)
  {
    super.onPageStarted(webView, url, bitmap);
    // Any earlier dialog is dismissed first, so a redirect that starts a new page before the old
    // one finished never leaves a second dialog behind.
    if (this.activity.mDialog != null)
    {
      this.activity.mDialog.dismiss();
      this.activity.mDialog = null;
    }
    this.activity.mDialog = new LoadingDialog(this.activity, R.style.MyDialog);
    this.activity.mDialog.show();
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView webView, String url)
  {
    // Returning true after loading the url into mWebView keeps links in this browser; an empty url
    // falls back to the default handling.
    if (!TextUtils.isEmpty(url))
    {
      this.activity.mWebView.loadUrl(url);
      return true;
    }
    return super.shouldOverrideUrlLoading(webView, url);
  }
}
