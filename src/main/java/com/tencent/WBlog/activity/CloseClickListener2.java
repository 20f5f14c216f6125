package com.tencent.WBlog.activity;

import android.view.View;

class CloseClickListener2
  implements View.OnClickListener
{
  final MicroblogBrowserActivity activity;

  CloseClickListener2(MicroblogBrowserActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
