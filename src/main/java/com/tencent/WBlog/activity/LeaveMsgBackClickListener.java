package com.tencent.WBlog.activity;

import android.app.Activity;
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
    // RESULT_OK is set before finish so the caller receives it.
    this.activity.setResult(Activity.RESULT_OK);
    this.activity.finish();
  }
}
