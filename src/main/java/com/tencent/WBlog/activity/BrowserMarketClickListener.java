/*
 * Dialog button listener that sends the user to the market through goMarket and then closes the
 * browser activity.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class BrowserMarketClickListener
  implements DialogInterface.OnClickListener
{
  final MicroblogBrowserActivity activity;

  BrowserMarketClickListener(MicroblogBrowserActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.goMarket();
    this.activity.finish();
  }
}
