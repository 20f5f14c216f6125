/*
 * Click listener that forwards taps on the input header's right button to the activity's
 * onHeaderRightBtnClick.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class MicroblogV6HeaderRightClickListener
  implements View.OnClickListener
{
  final MicroblogNewInputV6 activity;

  MicroblogV6HeaderRightClickListener(MicroblogNewInputV6 activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.onHeaderRightBtnClick();
  }
}
