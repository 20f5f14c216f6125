/*
 * Click handler that finishes the background selection activity it was built with, whichever view
 * was clicked.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class BgSelectCloseListener
  implements View.OnClickListener
{
  final MicroblogBgSelectActivity activity;
  
  BgSelectCloseListener(MicroblogBgSelectActivity microblogBgSelectActivity)
  {
    this.activity = microblogBgSelectActivity;
  }
  
  @Override
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
