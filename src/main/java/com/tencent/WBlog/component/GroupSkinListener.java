/*
 * Turns any string result into a refresh of the group dialog's skin; the string's value is
 * ignored.
 */
package com.tencent.WBlog.component;

import com.tencent.WBlog.manager.callback.StringCallbackAdapter;

class GroupSkinListener extends StringCallbackAdapter
{
  final GroupSelectDialog dialog;

  GroupSkinListener(GroupSelectDialog groupSelectDialog)
  {
    this.dialog = groupSelectDialog;
  }

  @Override
  public void onStringResult(String result)
  {
    this.dialog.onSkinChanged();
  }
}
