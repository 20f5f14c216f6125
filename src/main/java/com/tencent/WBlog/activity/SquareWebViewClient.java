/*
 * WebViewClient for the square hall. Zoom is turned off both when a page starts and when it
 * finishes, and a finished http page triggers a red-point notification. Link handling sends every
 * lowercased http link to forwardWebViewProtocolUrlIntent instead of loading it in place. Links
 * with the app's own scheme are forwarded through IntentUtils, and links with the app-store scheme
 * are opened externally.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.RedPointManager;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.IntentUtils;

class SquareWebViewClient extends WebViewClient
{
  final MicroblogHallActivityV5 activity;

  SquareWebViewClient(MicroblogHallActivityV5 activity)
  {
    this.activity = activity;
  }

  @Override
  public void onPageFinished(WebView view, String url)
  {
    this.activity.setSupportZoom(false);
    if ((url != null) && (url.startsWith("http://")))
      RedPointManager.getInstance().notifyRedPoints();
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    this.activity.setSupportZoom(false);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    // A null URL is not intercepted and returns false.
    if (url != null)
    {
      if (url.toLowerCase().startsWith("http://"))
      {
        this.activity.forwardWebViewProtocolUrlIntent(url);
        return true;
      }
      if (url.toLowerCase().startsWith("tencentweibo://"))
      {
        DebugLog.logDebug(this.activity.TAG, "[shouldOverrideUrlLoading] if dest url:" + url);
        IntentUtils.forward(this.activity, url);
        return true;
      }
      // Same handling as the browser client: start an external activity if one resolves, otherwise
      // show a toast, and finish in both cases.
      if (url.toLowerCase().startsWith("samsungapps://"))
      {
        DebugLog.logDebug(this.activity.TAG, "[shouldOverrideUrlLoading] else dest url:" + url);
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
    }
    return false;
  }
}
