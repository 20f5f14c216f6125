package com.tencent.WBlog.activity;

import android.view.View;

class LeaveMsgBackClickListener
  implements View.OnClickListener
{
  final StreetLeaveMsgActivity activity;

  LeaveMsgBackClickListener(StreetLeaveMsgActivity streetLeaveMsgActivity)
  {
    this.activity = streetLeaveMsgActivity;
  }

  @Override
  public void onClick(View view)
  {
    // -1 is Activity.RESULT_OK; it is set before finish so the caller receives it.
    this.activity.setResult(-1);
    this.activity.finish();
  }
}
