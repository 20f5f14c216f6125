/*
 * Closes the splash ad browser by finishing its activity whenever the bound close view is clicked.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class SplashAdCloseClickListener
  implements View.OnClickListener
{
  final SplashAdBrowserActivity activity;

  SplashAdCloseClickListener(SplashAdBrowserActivity splashAdBrowserActivity)
  {
    this.activity = splashAdBrowserActivity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
