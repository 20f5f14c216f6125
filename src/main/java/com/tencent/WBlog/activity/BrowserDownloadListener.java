package com.tencent.WBlog.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download link in the page is handed to the system, which fetches the file.
 */
class BrowserDownloadListener
  implements DownloadListener
{
  final MicroblogBrowserActivity activity;

  BrowserDownloadListener(MicroblogBrowserActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
  {
    this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
  }
}
