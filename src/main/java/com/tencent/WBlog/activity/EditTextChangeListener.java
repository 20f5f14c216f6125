/*
 * Relays only the load start of a LoadCallback to MyInfoEditActivity.handleChange; every other
 * callback keeps the base behaviour.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.LoadCallback;

class EditTextChangeListener extends LoadCallback
{
  final MyInfoEditActivity activity;

  EditTextChangeListener(MyInfoEditActivity myInfoEditActivity)
  {
    this.activity = myInfoEditActivity;
  }

  public void onStart()
  {
    this.activity.handleChange();
  }
}
