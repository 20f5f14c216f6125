/*
 * Click handler that finishes the AppCenterActivity it holds, so tapping the bound view just
 * closes that screen.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class AppCenterBackListener
  implements View.OnClickListener
{
  final AppCenterActivity activity;

  AppCenterBackListener(AppCenterActivity appCenterActivity)
  {
    this.activity = appCenterActivity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
