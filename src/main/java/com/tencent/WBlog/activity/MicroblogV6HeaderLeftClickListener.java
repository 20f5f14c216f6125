/*
 * Click listener that forwards taps on the input header's left button to the activity's
 * onHeaderLeftBtnClick.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class MicroblogV6HeaderLeftClickListener
  implements View.OnClickListener
{
  final MicroblogNewInputV6 activity;

  MicroblogV6HeaderLeftClickListener(MicroblogNewInputV6 activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.onHeaderLeftBtnClick();
  }
}
