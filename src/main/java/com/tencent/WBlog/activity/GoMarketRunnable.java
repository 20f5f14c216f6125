package com.tencent.WBlog.activity;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens the market page of the flash player the browser asked to install.
 */
class GoMarketRunnable
  implements Runnable
{
  final MicroblogBrowserActivity activity;

  GoMarketRunnable(MicroblogBrowserActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.adobe.flashplayer"));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    this.activity.startActivity(intent);
  }
}
