/*
 * WebViewClient for the in-app browser. Page start and page finish toggle the progress bar and
 * refresh animation and refresh the back/forward buttons; zoom is turned off while loading and
 * turned back on when the page finishes. URL loading intercepts three kinds of URL, and everything
 * else loads in the WebView. Certificate errors proceed silently for hosts under one domain suffix
 * and ask the user for any other host. They do nothing when mUrl is null or the error URL has no
 * host.
 */
package com.tencent.WBlog.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.myinfo.MyInfoDataManager;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.StringUtils;

import java.lang.reflect.Method;

class BrowserWebViewClient extends WebViewClient
{
  final MicroblogBrowserActivity activity;

  BrowserWebViewClient(MicroblogBrowserActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onPageFinished(WebView view, String url)
  {
    if (this.activity.mProgressbar != null)
      this.activity.mProgressbar.setVisibility(View.GONE);
    if (this.activity.imageViewRefresh != null)
      this.activity.imageViewRefresh.clearAnimation();
    this.activity.resetBackAndForwordBtn();
    this.activity.setSupportZoom(true);
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    if (this.activity.mProgressbar != null)
      this.activity.mProgressbar.setVisibility(View.VISIBLE);
    if ((this.activity.imageViewRefresh != null) && (this.activity.anim != null))
      this.activity.imageViewRefresh.startAnimation(this.activity.anim);
    // destUrl records the most recently started URL; ShareClickListener shares it instead of mUrl
    // on its isAboutWorldCup path.
    this.activity.destUrl = url;
    DebugLog.logDebug("MicroblogBrowserActivity", "[onPageStarted] page start url:" + url);
    // Called on both start and finish so that the buttons follow the history as it changes.
    this.activity.resetBackAndForwordBtn();
    this.activity.setSupportZoom(false);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    if (DebugLog.isDebugMode())
      DebugLog.logDebug("MicroblogBrowserActivity", "[shouldOverrideUrlLoading]  srcUrl:" + url);
    // A post-notification URL is parsed for school data and then the activity closes. Returning
    // false still hands the URL back to the WebView.
    if (StringUtils.isPostNotificationScheme(url))
    {
      MyInfoDataManager.getInstance().parseSchoolFromJs(url);
      this.activity.finish();
      return false;
    }
    // The URL is lowercased only for the prefix test, so an upper-case variant of the scheme also
    // matches, and the original string is forwarded unchanged.
    if (url.toLowerCase().startsWith("tencentweibo://"))
    {
      if (DebugLog.isDebugMode())
        DebugLog.logDebug("MicroblogBrowserActivity", "[shouldOverrideUrlLoading]  if dest url:" + url);
      IntentUtils.forward(this.activity, url);
      return true;
    }
    // For the app-store scheme, an external activity is started if one resolves, otherwise a toast
    // is shown; both paths finish the browser and return true.
    if (url.toLowerCase().startsWith("samsungapps://"))
    {
      if (DebugLog.isDebugMode())
        DebugLog.logDebug("MicroblogBrowserActivity", "[shouldOverrideUrlLoading]  else dest url:" + url);
      Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
      if (IntentUtils.canResolveIntent(this.activity, intent))
      {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
        this.activity.finish();
        return true;
      }
      this.activity.toast(R.string.samsungApps_not_support);
      this.activity.finish();
      return true;
    }
    // Any other URL, including http and https, loads inside this WebView.
    return false;
  }

  @Override
  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
  {
    // When mUrl is null, nothing is called on the handler.
    if (this.activity.mUrl != null)
    {
      try
      {
        Uri uri = Uri.parse(error.getUrl());
        if ((uri != null) && (uri.getHost() != null))
        {
          // proceed is looked up by reflection; a missing method or a failed invoke ends in the
          // catch below and is printed.
          Method proceedMethod = SslErrorHandler.class.getMethod("proceed", new Class[0]);
          // own subdomains proceed silently, other hosts ask the user first
          if (uri.getHost().endsWith(".qq.com"))
          {
            proceedMethod.invoke(handler, new Object[0]);
            return;
          }
          // The dialog shows the host and asks whether to continue. Its cancel button listener
          // takes no action, while its confirm button invokes proceed through SslProceedListener
          // with this same Method and handler.
          new AlertDialog.Builder(this.activity.mContext, R.style.Common_Dialog).setTitle("安全警告").setMessage(uri.getHost() + "\n该网站的安全证书存在问题，是否继续？").setNegativeButton("取消", new SslCancelListener(this)).setPositiveButton("确定", new SslProceedListener(this, proceedMethod, handler)).create().show();
          return;
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
}
