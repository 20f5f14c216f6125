/*
 * Finishes MicroblogBrowserActivity whenever the view this listener is attached to is clicked.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class BrowserCloseClickListener
  implements View.OnClickListener
{
  final MicroblogBrowserActivity activity;

  BrowserCloseClickListener(MicroblogBrowserActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
