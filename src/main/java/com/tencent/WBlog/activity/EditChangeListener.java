/*
 * Relays load callbacks to MyInfoEditActivity: the start of a load calls handleChange and the stop
 * of a load calls reSetState.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.LoadCallback;

class EditChangeListener extends LoadCallback
{
  final MyInfoEditActivity activity;

  EditChangeListener(MyInfoEditActivity myInfoEditActivity)
  {
    this.activity = myInfoEditActivity;
  }

  public void onStart()
  {
    this.activity.handleChange();
  }

  public void onStop()
  {
    this.activity.reSetState();
  }
}
