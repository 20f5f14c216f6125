package com.tencent.WBlog.component;

import com.tencent.WBlog.manager.callback.StringCallbackAdapter;

/**
 * Reapplies the dialog's skin on any string result. The string is ignored.
 */
class GroupSkinListener extends StringCallbackAdapter
{
  final GroupSelectDialog dialog;

  GroupSkinListener(GroupSelectDialog paramGroupSelectDialog)
  {
    this.dialog = paramGroupSelectDialog;
  }

  @Override
  public void onStringResult(String paramString)
  {
    this.dialog.onSkinChanged();
  }
}
