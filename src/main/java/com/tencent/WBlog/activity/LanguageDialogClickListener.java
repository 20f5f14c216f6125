/*
 * Applies a language chosen in the settings dialog, or just closes the dialog when nothing
 * changed.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.DebugLog;

class LanguageDialogClickListener
  implements DialogInterface.OnClickListener
{
  final OptionSettingActivity activity;
  /**
   * Item selected when the dialog opened; picking it again only dismisses the dialog.
   */
  final int index;

  LanguageDialogClickListener(OptionSettingActivity optionSettingActivity, int index)
  {
    this.activity = optionSettingActivity;
    this.index = index;
  }

  public void onClick(DialogInterface dialogInterface, int which)
  {
    if (this.index == which)
    {
      dialogInterface.dismiss();
      return;
    }
    DebugLog.logDebug("OptionSettingActivity", "[AlertDialog onItemClick] which:" + which);
    // The mode is saved first; then the item's title and the list are refreshed before
    // updateLanguage applies the choice.
    this.activity.settingMgr.setLanguageMode(which);
    // which must be a valid index into setting_language_mode, because the summary text is read
    // from it.
    this.activity.languageModeItem.title = this.activity.getResources().getStringArray(R.array.setting_language_mode)[which];
    this.activity.adapterSecond.notifyDataSetChanged();
    this.activity.updateLanguage(which);
    dialogInterface.dismiss();
  }
}
