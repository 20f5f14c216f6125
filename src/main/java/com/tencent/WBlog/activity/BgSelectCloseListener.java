package com.tencent.WBlog.activity;

import android.view.View;

class BgSelectCloseListener
  implements View.OnClickListener
{
  final MicroblogBgSelectActivity activity;
  
  BgSelectCloseListener(MicroblogBgSelectActivity paramMicroblogBgSelectActivity)
  {
    this.activity = paramMicroblogBgSelectActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Closing only finishes the activity; no background choice is saved here.
    this.activity.finish();
  }
}
