/*
 * Handles the reply to a shield-null-refer request. On success the new value is stored for the
 * current uin in the preference store; on failure a toast is shown. Either way dialog 1 is closed
 * unless the activity is finishing.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;

class ShieldResultCallback extends MsgCallbackAdapter
{
  final OptionSettingActivity activity;

  ShieldResultCallback(OptionSettingActivity optionSettingActivity)
  {
    this.activity = optionSettingActivity;
  }

  public void onBoolPair(boolean success, boolean shieldNullRefer)
  {
    // On failure the message depends on the item's current state: the cancel-failure text when it
    // is visible, otherwise the shield-failure text.
    if (success)
      this.activity.mApp.getPreferenceStore().setShieldNullRefer(String.valueOf(this.activity.mApp.getUinString()), shieldNullRefer);
    else if (this.activity.shieldNullReferItem.visible)
      this.activity.toast(R.string.cancel_shield_fail);
    else
      this.activity.toast(R.string.shield_fail);
    if (!this.activity.isFinishing())
    {
      try
      {
        this.activity.dismissDialog(1);
      }
      catch (Exception exception)
      {
        // The progress dialog may not be showing
      }
    }
  }
}
